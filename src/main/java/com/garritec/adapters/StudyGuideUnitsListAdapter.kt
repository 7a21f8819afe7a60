/*
 * Lists the syllabus units of a study guide, each with a progress icon and an assessment section.
 * Tapping a row's info area changes isExpanded for assessment rows and reports other rows by
 * position. Tapping the assessment details always hands the item to the test callback. The
 * assessment label comes from the question target type and falls back to the unit name.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.CustomStudyGuideSyllabusItemWithTestBinding
import com.garritec.extensions.invert
import com.garritec.util.CommonUtilsKotlin

class StudyGuideUnitsListAdapter(
    private val syllabusList: List<Syllabus>,
    private val onSyllabusItemClicked: (syllabusPosition: Int) -> Unit,
    private val onTestItemClicked: (syllabusItem: Syllabus) -> Unit,
) : RecyclerView.Adapter<StudyGuideUnitsListAdapter.StudyGuideUnitsListViewHolder>() {

    inner class StudyGuideUnitsListViewHolder(val binding: CustomStudyGuideSyllabusItemWithTestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyGuideUnitsListViewHolder {
        val binding =
            CustomStudyGuideSyllabusItemWithTestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return StudyGuideUnitsListViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: StudyGuideUnitsListViewHolder,
        position: Int,
    ) {
        val syllabusItem = syllabusList[position]
        holder.binding.run {
            syllabus = syllabusItem
            syllabusInfoLayout.setOnClickListener {
                // Rows with content type 2 only have their isExpanded flag changed; no callback is
                // made for them here.
                if (syllabusItem.contentTypeId == 2) { // assessment content type
                    syllabusItem.isExpanded.invert()
                } else {
                    // Passes the position captured when the row was bound, not one looked up at
                    // the moment of the tap.
                    onSyllabusItemClicked(position)
                }
            }
            assessmentDetailsLayout.setOnClickListener {
                onTestItemClicked(syllabusItem)
            }
            // When the lookup for questionTargetTypeId returns a blank string, the unit's own name
            // is shown instead.
            assessmentName.text =
                CommonUtilsKotlin.getAssessmentNameByTargetTypeId(
                    root.context,
                    syllabusItem.questionTargetTypeId
                ).ifBlank {
                    syllabusItem.name
                }

            progressIcon.run {
                // The checks run in order, so the lock beats the active marker, which beats the
                // check. For example, a row that is both active and finished shows the location
                // marker in the default button colour.
                when {
                    syllabusItem.isLocked -> {
                        text = context.getString(R.string.fa_lock)
                        setTextColor(context.resources.getColor(R.color.grey_a7b1c2, null))
                    }

                    syllabusItem.isActiveSyllabus -> {
                        text = context.getString(R.string.fa_location_marker)
                        setTextColor(context.resources.getColor(R.color.button_background_color_default, null))
                    }

                    syllabusItem.isFinished -> {
                        text = context.getString(R.string.fa_check)
                        setTextColor(context.resources.getColor(R.color.green_81c573, null))
                    }

                    else -> {
                        // A row matching none of the cases above shows no icon, and its text
                        // colour is not reset.
                        text = ""
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = syllabusList.size
}
