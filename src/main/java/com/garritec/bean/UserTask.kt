/*
 * Holds one user task and lets Android pass it between components as a Parcelable. writeToParcel
 * flattens every constructor property into a Parcel in a fixed order, including the nested
 * Criteria, the Criteria list and CustomTaskSettings. Creator.createFromParcel reads the values
 * back in that same order and calls the constructor, and the framework finds that Creator through
 * the static CREATOR field. The @Transient properties are skipped by JVM-style serialization but
 * are still written to and read from the parcel.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

// Pojo for User tasks
data class UserTask(
        val sequenceId: Int,
        val taskName: String,
        val criteria: Criteria?,
        val currentDate: String?,
        val testModeId: Int?,
        val contentId: Int?,
        val taskId: Long?,
        val taskCriterias: List<Criteria>?,
        val customTaskSettings: CustomTaskSettings?,
        val actualStartDate: String?,
        val completionDate: String?,
        val timeSpentInSeconds: Int?,
        val active: Boolean,
        val isLocked: Boolean,
        val hasLimitedAccess: Boolean,
        var taskStatus: Int,
        val createPlanAction: Int,
        val subscriptionId: Int,
        val subscriptionTaskUniqueId: Int,
        val planId: Int,
        val planTypeId: Int,
        var plannedStartDate: String,
        val customTaskSettingsId: Int?,
        val taskTypeId: Int,
        val totalUnits: Int,
        val paceTypeId: Int,
        @Transient var timeStamp: Long = 0,
        @Transient var taskDurationTimerString: String?,
        @Transient var isOffDay: Boolean = false,
        @Transient var isCatchUpDay: Boolean = false,
        @Transient var isTaskOverdue: Boolean = false,
        @Transient var groupSortId: Int?
) : Parcelable {

    /**
     * Builds a debug string from a subset of the properties; sequenceId, criteria, taskCriterias,
     * customTaskSettings, currentDate and the lock and access flags are not included.
     */
    override fun toString(): String {
        return "UserTask(subscriptionTaskUniqueId=$subscriptionTaskUniqueId," +
                " customTaskSettingsId=$customTaskSettingsId," +
                " paceTypeId=$paceTypeId, taskTypeId=$taskTypeId" +
                "planId=$planId, planTypeId=$planTypeId, taskId=$taskId, plannedStartDate=$plannedStartDate, actualStartDate=$actualStartDate, " +
                "completionDate=$completionDate, totalUnits=$totalUnits, taskName=$taskName, active=$active, totalUnits=$totalUnits," +
                " taskStatus=$taskStatus, timeStamp=$timeStamp, " +
                "isOffDay=$isOffDay, isCatchUpDay=$isCatchUpDay, isTaskOverdue=$isTaskOverdue, " +
                "taskDurationTimerString=$taskDurationTimerString, )"
    }

    /**
     * Layout rule: every write here has a matching read in Creator.createFromParcel at the same
     * position. Adding, removing or reordering a field on one side only shifts every later read
     * onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sequenceId)
        parcel.writeString(taskName)
        // A nullable value is stored as an int presence flag, 0 for null and 1 for present,
        // followed by the value only when present. For example, criteria null and testModeId 5
        // produce the ints 0, 1, 5.
        if (criteria == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields inline with no class name. The reader must
            // therefore call Criteria.CREATOR directly instead of using a generic readParcelable.
            criteria.writeToParcel(parcel, flags)
        }
        parcel.writeString(currentDate)
        if (testModeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(testModeId)
        }
        if (contentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentId)
        }
        if (taskId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(taskId)
        }
        if (taskCriterias == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element count goes before the elements so that the reader knows how many
            // Criteria to read. For two items the layout is 1, 2, then the fields of both items.
            parcel.writeInt(taskCriterias.size)
            for (item in taskCriterias) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (customTaskSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customTaskSettings.writeToParcel(parcel, flags)
        }
        // writeString encodes null by itself, so nullable strings need no separate presence flag.
        parcel.writeString(actualStartDate)
        parcel.writeString(completionDate)
        if (timeSpentInSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timeSpentInSeconds)
        }
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(if (hasLimitedAccess) 1 else 0)
        parcel.writeInt(taskStatus)
        parcel.writeInt(createPlanAction)
        parcel.writeInt(subscriptionId)
        parcel.writeInt(subscriptionTaskUniqueId)
        parcel.writeInt(planId)
        parcel.writeInt(planTypeId)
        parcel.writeString(plannedStartDate)
        if (customTaskSettingsId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customTaskSettingsId)
        }
        parcel.writeInt(taskTypeId)
        parcel.writeInt(totalUnits)
        parcel.writeInt(paceTypeId)
        // The @Transient display fields are parcelled as well, so computed state such as timeStamp
        // and the overdue and off-day flags survives the trip.
        parcel.writeLong(timeStamp)
        parcel.writeString(taskDurationTimerString)
        parcel.writeInt(if (isOffDay) 1 else 0)
        parcel.writeInt(if (isCatchUpDay) 1 else 0)
        parcel.writeInt(if (isTaskOverdue) 1 else 0)
        // groupSortId is a mutable property, so it is copied to a local value so that Kotlin can
        // smart-cast it to Int after the null check.
        val groupSortId = this.groupSortId
        if (groupSortId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groupSortId)
        }
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserTask> {
        /**
         * Rebuilds a UserTask by consuming the parcel strictly in the order writeToParcel produced
         * it. Each nullable value reads its presence flag first, and the value itself only when
         * the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): UserTask {
            val sequenceId = parcel.readInt()
            // The non-null assertion throws if the stored string is null. taskName and
            // plannedStartDate are non-null properties, so a parcel written by writeToParcel
            // always holds strings for them.
            val taskName: String = parcel.readString()!!
            val criteria = if (parcel.readInt() == 0) null else Criteria.CREATOR.createFromParcel(parcel)
            val currentDate = parcel.readString()
            val testModeId = if (parcel.readInt() == 0) null else parcel.readInt()
            val contentId = if (parcel.readInt() == 0) null else parcel.readInt()
            val taskId = if (parcel.readInt() == 0) null else parcel.readLong()
            // The list is rebuilt as an ArrayList presized to the stored count. A count of 0
            // yields an empty list, which stays distinct from the null case that flag 0 encodes.
            val taskCriteria = if (parcel.readInt() == 0) {
                null
            } else {
                val listSize = parcel.readInt()
                val mutableList = ArrayList<Criteria>(listSize)
                for (i in 0 until listSize) {
                    mutableList.add(Criteria.CREATOR.createFromParcel(parcel))
                }
                mutableList
            }
            val customTaskSettings = if (parcel.readInt() == 0) null else CustomTaskSettings.CREATOR.createFromParcel(parcel)
            val actualStartDate = parcel.readString()
            val completionDate = parcel.readString()
            val timeSpentInSeconds = if (parcel.readInt() == 0) null else parcel.readInt()
            val active = parcel.readInt() != 0
            val isLocked = parcel.readInt() != 0
            val hasLimitedAccess = parcel.readInt() != 0
            val taskStatus = parcel.readInt()
            val createPlanAction = parcel.readInt()
            val subscriptionId = parcel.readInt()
            val subscriptionTaskUniqueId = parcel.readInt()
            val planId = parcel.readInt()
            val planTypeId = parcel.readInt()
            val plannedStartDate: String = parcel.readString()!!
            val customTaskSettingsId = if (parcel.readInt() == 0) null else parcel.readInt()
            val taskTypeId = parcel.readInt()
            val totalUnits = parcel.readInt()
            val paceTypeId = parcel.readInt()
            val timeStamp = parcel.readLong()
            val taskDurationTimerString = parcel.readString()
            val isOffDay = parcel.readInt() != 0
            val isCatchUpDay = parcel.readInt() != 0
            val isTaskOverdue = parcel.readInt() != 0
            val groupSortId = if (parcel.readInt() == 0) null else parcel.readInt()

            // The arguments follow the constructor's positional order, so this call must change
            // whenever a constructor parameter is added or moved.
            return UserTask(sequenceId, taskName, criteria, currentDate, testModeId, contentId, taskId, taskCriteria, customTaskSettings,
                actualStartDate, completionDate, timeSpentInSeconds, active, isLocked, hasLimitedAccess, taskStatus, createPlanAction,
                    subscriptionId, subscriptionTaskUniqueId, planId, planTypeId, plannedStartDate, customTaskSettingsId, taskTypeId,
                    totalUnits, paceTypeId, timeStamp, taskDurationTimerString, isOffDay, isCatchUpDay, isTaskOverdue, groupSortId )
        }

        /**
         * Gives the framework an array of nulls for it to fill when it unparcels UserTask arrays.
         */
        override fun newArray(size: Int): Array<UserTask?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserTask> = Creator()
    }
}
