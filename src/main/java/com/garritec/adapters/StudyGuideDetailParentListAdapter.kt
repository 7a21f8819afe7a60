/*
 * Shows the top-level syllabus rows of a study guide in a RecyclerView, and a row can hold a
 * nested list built with StudyGuideDetailChildListAdapter. Binding resets each row's expansion to
 * whether it is the active syllabus and renders its name as HTML, highlighting the current search
 * query. It also picks a lock, filled check or outline check icon. Taps are routed by row state:
 * the active row toggles expansion, assessment and lecture rows go to their own callbacks, and the
 * check icon either forwards to the row tap or reports mark-as-complete. The search query is
 * stored in the adapter and read only during binding.
 */
package com.garritec.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.CustomStudyGuideDetailParentSyllabusItemBinding
import com.garritec.extensions.gone
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.visible

class StudyGuideDetailParentListAdapter(
    private var syllabusList: List<Syllabus>,
    private val isFromTestWindow: Boolean,
    private val onAssessmentClicked: (syllabusItem: Syllabus) -> Unit,
    private val onLectureClicked: (position: Int) -> Unit,
    private val onMarkAsCompleteClicked: () -> Unit,
    private val onSubHeaderClicked: (position: Int) -> Unit,
) : RecyclerView.Adapter<StudyGuideDetailParentListAdapter.StudyGuideDetailParentViewHolder>() {
    /**
     * Empty means no highlighting; the same value is also passed to each nested child adapter when
     * its row is bound.
     */
    private var indexSearchQuery = ""

    inner class StudyGuideDetailParentViewHolder(val binding: CustomStudyGuideDetailParentSyllabusItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StudyGuideDetailParentViewHolder {
        val binding =
            CustomStudyGuideDetailParentSyllabusItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return StudyGuideDetailParentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StudyGuideDetailParentViewHolder, position: Int) {
        val syllabusItem = syllabusList[position]
        // Expansion is reset on every bind, so after a rebind a row the user toggled is expanded
        // again only if it is the active syllabus.
        syllabusItem.isExpanded.set(syllabusItem.isActiveSyllabus)
        holder.binding.run {
            syllabus = syllabusItem
            isFromTestInterface = isFromTestWindow
            // Applies the binding's pending updates now, before the name text and the icon are
            // changed by hand below.
            executePendingBindings()

            // The name is parsed as HTML even when there is no query, so any markup in it is
            // rendered rather than shown literally.
            syllabusNameTV.text =
                Html.fromHtml(
                    if (indexSearchQuery.isNotEmpty()) {
                        highlightSearchSubstring(syllabusItem.name, indexSearchQuery)
                    } else {
                        syllabusItem.name
                    },
                    Html.FROM_HTML_MODE_COMPACT
                )

            // Only the active syllabus toggles in place. Any other row with content type 2 opens
            // its assessment, and every remaining row reports the holder's current adapter
            // position as a lecture.
            root.setOnClickListener {
                if (syllabusItem.isActiveSyllabus) {
                    syllabusItem.isExpanded.set(syllabusItem.isExpanded.get().not())
                } else if (syllabusItem.contentTypeId == 2) { // assessment content type
                    onAssessmentClicked(syllabusItem)
                } else {
                    onLectureClicked(holder.bindingAdapterPosition)
                }
            }

            markAsCompleteIcon.run {
                if (isFromTestWindow) gone() else {

                    // The lock takes priority over finished: a row that is both locked and
                    // finished shows the grey lock.
                    when {
                        syllabusItem.isLocked -> {
                            text = context.getString(R.string.fa_lock)
                            setTextColor(context.resources.getColor(R.color.grey_a7b1c2, null))
                            setCustomTypeface(context.resources.getString(R.string.fa_light))
                        }

                        syllabusItem.isFinished -> {
                            text = context.getString(R.string.fa_check_circle)
                            setTextColor(context.resources.getColor(R.color.green_81c573, null))
                            setCustomTypeface(context.resources.getString(R.string.fa_solid))
                        }

                        else -> {
                            text = context.getString(R.string.fa_check_circle)
                            setTextColor(context.resources.getColor(R.color.button_background_color_default, null))
                            setCustomTypeface(context.resources.getString(R.string.fa_light))
                        }
                    }
                    // The icon marks the row complete only when it is unlocked and expanded.
                    // Otherwise it acts like a tap on the row, which opens the assessment or
                    // lecture of an inactive row.
                    setOnClickListener {
                        if (syllabusItem.isLocked || syllabusItem.isExpanded.get().not()) {
                            root.callOnClick()
                        } else {
                            onMarkAsCompleteClicked()
                        }
                    }

                }
            }

            // Rows with content type 2 are not given a nested list here, and their expand icon is
            // left untouched.
            if (syllabusItem.contentTypeId != 2) {
                if (syllabusItem.syllabusList.isNullOrEmpty().not()) {
                    expandCollapseOrStartTestIcon.visible()
                    childListRecyclerview.layoutManager = LinearLayoutManager(root.context, RecyclerView.VERTICAL, false)
                    // A new child adapter is built on every bind and takes the query as it stands
                    // at that moment.
                    childListRecyclerview.adapter =
                        StudyGuideDetailChildListAdapter(
                            syllabusItem.syllabusList!!,
                            2,
                            indexSearchQuery,
                            onAssessmentClicked,
                            onSubHeaderClicked,
                        )
                } else {
                    expandCollapseOrStartTestIcon.gone()
                }
            }
        }
    }

    override fun getItemCount(): Int = syllabusList.size

    /**
     * Only stores the query, so rows already on screen keep their old highlight until they are
     * rebound.
     */
    fun updateSearchQuery(newSearchQuery: String) {
        indexSearchQuery = newSearchQuery
    }
}
