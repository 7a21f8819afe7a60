package com.garritec.ui.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import com.garritec.bean.Question;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener
{

	private QbankEnums.TopLevelProduct topLevelProduct;
	private boolean isTablet;
	private int qbankId;
	private int CURRENT_FONTSIZE;
	private LaunchTestActivity launchTestActivity;
	private Question question;
	private boolean isCollegeprepOrMcat;
	/**
	 * Forms string of style & css to be written to HTML to render the each type of question
	 *
	 * @param cssBuffer to which CSS will be appended
	 */
	private void loadStylesAndCSS(StringBuilder cssBuffer)
	{
		// The tooltipster sheets come first so that later sheets, up to the inline <style> block,
		// can override them.
		cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster.bundle.min.css\">");
		cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster-sideTip-light.min.css\">");

		// MedMath specific css
		if (qbankId == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId())
			cssBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getMedMathCssPath(launchTestActivity) + "'>");

		cssBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getTableMediaCssPath(launchTestActivity) + "'>");

		// fm.checkator, do not load for CPA
		if (topLevelProduct != QbankEnums.TopLevelProduct.CPA)
			cssBuffer.append("<link rel=\"stylesheet\" href=\"fm.checkator.jquery.css\"/>");

		// webfonts
		cssBuffer.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");

		// styles.css
		cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");

		// Runs for every product, not just CPA: any question whose type is TABLE_BASED_SCENARIOS
		// gets the TBS sheets, and the first of them comes from a path that CommonUtils resolves
		// at runtime.
		if (QbankEnums.QuestionType.TABLE_BASED_SCENARIOS == question.getQuestionType()) {
			cssBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='");
			cssBuffer.append(CommonUtils.getCpaTbsCssPath(launchTestActivity));
			cssBuffer.append("'>");
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_local.css\">");
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"correct_answer_switch.css\">");
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_research_style.css\">");
		}

		if (QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
			cssBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_written_communication.css\">");
		}

		// Appended after every linked stylesheet, so at equal specificity these inline rules
		// override the linked files. The font size is written as a bare integer in points.
		cssBuffer.append("<style type= \"text/css\">");
		cssBuffer.append("body {font-size:");
		cssBuffer.append(CURRENT_FONTSIZE);
		cssBuffer.append("pt;}");
		cssBuffer.append("table  {font-size:");
		cssBuffer.append(CURRENT_FONTSIZE);
		cssBuffer.append("pt;}");

		// Sub and sup are shrunk only above 12pt, to CURRENT_FONTSIZE - 10. For example, 16pt body
		// text gives 6pt sub/sup; at 12pt or less, the stylesheets set their size.
		if (CURRENT_FONTSIZE > 12) {
			cssBuffer.append("sub {font-size: ");
			cssBuffer.append(CURRENT_FONTSIZE - 10);
			cssBuffer.append("pt;}");
			cssBuffer.append("sup {font-size: ");
			cssBuffer.append(CURRENT_FONTSIZE - 10);
			cssBuffer.append("pt;}");
		}

		cssBuffer.append("#referenceTbl,#referenceItemTbl {font-size:");
		cssBuffer.append(CURRENT_FONTSIZE);
		cssBuffer.append("pt;}");

		cssBuffer.append("img {max-width:100%;width:auto}");

		// When the question has its own answer header, the page's #answerheader element is hidden.
		// A null or empty header leaves it visible.
		if(!CommonUtils.isNullOrEmpty(question.getAnswerHeader())){
			cssBuffer.append("#answerheader {display:none; }");
		}

		// Phones get no blockquote left indent, to save horizontal space.
		if(!isTablet)
		{
			cssBuffer.append("blockquote {margin-left:0;}");
		}
		cssBuffer.append("</style>");
	}

	/**
	 * Forms string for all the scripts to be written to HTML to render the each type of question
	 *
	 * @param scriptBuffer to which script tags will be appended
	 */
	private void loadJavascripts(StringBuilder scriptBuffer)
	{
		// jQuery goes first because the checkator, jQuery UI and tooltipster plugins that follow
		// need it already defined.
		scriptBuffer.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");


		// fm.checkator specific libs
		if (topLevelProduct != QbankEnums.TopLevelProduct.CPA)
			scriptBuffer.append("<script type=\"text/javascript\" src=\"fm.checkator.jquery.js\"></script>");

		scriptBuffer.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
		scriptBuffer.append("<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"test.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"common.js\"></script>");
		// Only MCAT loads highlight.js. Every other product, including College Prep, loads
		// highlight_legacy.js.
		if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT)
			scriptBuffer.append("<script type=\"text/javascript\" src=\"highlight.js\"></script>");
		else
			scriptBuffer.append("<script type=\"text/javascript\" src=\"highlight_legacy.js\"></script>");

		scriptBuffer.append("<script type=\"text/javascript\" src=\"selection.js\"></script>");

		if (question.getQuestionFormatType() == QbankEnums.QuestionFormatType.ORDERED)
		{
			scriptBuffer.append("<script type=\"text/javascript\" src=\"ordered.js\"></script>");
		}

		// jQuery UI and the touch plugin were already added above. The page asks for them again
		// here before rangeSelection.js.
		scriptBuffer.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
		scriptBuffer.append("<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"rangeSelection.js\"></script>");

		scriptBuffer.append("<script type=\"text/javascript\" src=\"tooltipster.bundle.min.js\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src=\"tooltipster-scrollableTip.min.js\"></script>");

		// The branches are exclusive: a College Prep or MCAT question never loads any TBS script,
		// even if its format type is a TBS one. A question loads at most one of these script
		// groups.
		if(isCollegeprepOrMcat)
			scriptBuffer.append("<script type=\"text/javascript\" src=\"product-specific.js\"></script>");

		else if(QbankEnums.QuestionFormatType.TBS_GRID == question.getQuestionFormatType() ||
				QbankEnums.QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION == question.getQuestionFormatType()) {
			scriptBuffer.append("<script type=\"text/javascript\" src=\"tbs_main.js\"></script>");
			scriptBuffer.append("<script type=\"text/javascript\" src=\"option_formatter.js\"></script>");
			scriptBuffer.append("<script type=\"text/javascript\" src=\"correct_answer_switch.js\"></script>");
		}
		else if (QbankEnums.QuestionFormatType.TBS_RESEARCH == question.getQuestionFormatType()) {
			scriptBuffer.append("<script type=\"text/javascript\" src=\"tbs_research.js\"></script>");
		}
		else if (QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
			// The file name here is spelled "comminucation", unlike the stylesheet's
			// "communication". A script reference must match its asset name exactly.
			scriptBuffer.append("<script type=\"text/javascript\" src=\"tbs_written_comminucation.js\"></script>");
		}

		// MathJax loads with the TeX, MathML and HTML-CSS config. The inline config that follows
		// turns off loading messages and the right-click math menu.
		scriptBuffer.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
		scriptBuffer.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
		scriptBuffer.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
	}



}
