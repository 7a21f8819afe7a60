package com.garritec.service.jsonparsers;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.service.RestQbankClient;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is parser class for parsing chapter lecture list's response received from the IP/IdP
 */
public class ChapterListParser {

    /**
     * This method parses lecture information received from the IP/IdP
     *
     * @param response IP/IdP response (in JSON) to be parsed to object
     * @param cramCourse Boolean value for check the course type is cram course or not
     * @param downloadedLectures set of downloaded lectures ids
     * @return List<LectureSuperDivision> parsed lecture super division list
     */
    public static List<LectureSuperDivision> parse(String response, boolean cramCourse, Set<Integer> downloadedLectures) throws Exception {
        // Returns null for an empty response; callers must handle null as well as a list.
        if (!CommonUtils.isNullOrEmpty(response)) {
            return parseChaptersList(new JSONArray(response), cramCourse, downloadedLectures);
        }
        return null;
    }

    /**
     * This method parses lecture video list information received from the IP/IdP
     *
     * @param superDivisionArray IP/IdP lecture's super division list response (in JSON) to be parsed to object
     * @param cramCourse Boolean value for check the course type is cram course or not
     * @param downloadedLectures set of downloaded lectures ids
     * @return List<LectureSuperDivision> parsed lecture super division list
     */
    private static List<LectureSuperDivision> parseChaptersList(JSONArray superDivisionArray, boolean cramCourse, Set<Integer> downloadedLectures)
            throws Exception {
        // Stays null for an empty array, unlike parseLecturesList which returns an empty list.
        List<LectureSuperDivision> lectureSuperDivisionArrayList = null;
        if (superDivisionArray.length() > 0) {
            lectureSuperDivisionArrayList = new ArrayList<>(superDivisionArray.length());
            for (int i = 0; i < superDivisionArray.length(); i++) {
                JSONObject superDivisionObject = superDivisionArray.getJSONObject(i);
                LectureSuperDivision lectureSuperDivision = new LectureSuperDivision();
                lectureSuperDivision.setSuperDivisionId(superDivisionObject.getInt("superDivisionId"));
                lectureSuperDivision.setSuperDivisionSequenceId(superDivisionObject.getInt("superDivisionSequenceId"));
                // Display name is built from the current subscription, e.g. "Course 3: Anatomy";
                // RestQbankClient.subscription must not be null.
                lectureSuperDivision.setSuperDivisionName(RestQbankClient.subscription.getName() + " " +
                        lectureSuperDivision.getSuperDivisionSequenceId() + ": " + superDivisionObject.getString("superDivisionName"));
                List<Lecture> lectures = new ArrayList<>();
                // A missing or null lectureList gives an empty lecture list rather than null.
                if (!superDivisionObject.isNull("lectureList")) {
                    lectures = parseLecturesList(superDivisionObject.getJSONArray("lectureList"), cramCourse, downloadedLectures);
                }
                lectureSuperDivision.setLectureList(lectures);
                lectureSuperDivisionArrayList.add(lectureSuperDivision);
            }
        }
        return lectureSuperDivisionArrayList;
    }

    /**
     * This method parses lecture list information received from the IP/IdP
     *
     * @param lectureArray IP/IdP response (in JSON) to be parsed to object
     * @param cramCourse Boolean value for check the course type is cram course or not
     * @param downloadedLectures set of downloaded lectures ids
     * @return List<Lecture> parsed lecture list
     */
    public static List<Lecture> parseLecturesList(JSONArray lectureArray, boolean cramCourse, Set<Integer> downloadedLectures) throws Exception {
        List<Lecture> lectureArrayList = new ArrayList<>(lectureArray.length());
        for (int i = 0; i < lectureArray.length(); i++) {
            Lecture lecture = parseLecture(lectureArray.getJSONObject(i), cramCourse);
            // A lecture counts as downloaded only if its id is in the given set; a null or empty
            // set marks none.
            if(!CommonUtils.isNullOrEmpty(downloadedLectures) && downloadedLectures.contains(lecture.getLectureId())) {
                lecture.setDownLoaded(true);
            }
            lectureArrayList.add(lecture);
        }
        return lectureArrayList;
    }

    /**
     * This method parses lecture video information received from the IP/IdP
     *
     * @param lectureObject IP/IdP lecture video response (in JSON) to be parsed to object
     * @param cramCourse Boolean value for check the course type is cram course or not
     * @return Lecture the chapter lecture video object
     */
    public static Lecture parseLecture(JSONObject lectureObject, boolean cramCourse) throws Exception {
        Lecture lecture = new Lecture();
        lecture.setLectureId(lectureObject.getInt("lectureId"));
        lecture.setSectionId(lectureObject.getInt("sectionId"));
        lecture.setSectionName(lectureObject.getString("sectionName"));
        lecture.setSuperDivisionSequenceId(lectureObject.getInt("superDivisionSequenceId"));
        lecture.setSequenceId(lectureObject.getInt("sequenceId"));
        lecture.setSuperDivisionId(lectureObject.getInt("superDivisionId"));

        String superDivisionName = RestQbankClient.subscription.getName() + " " + lecture.getSuperDivisionSequenceId() + ": ";
        lecture.setSuperDivisionName(superDivisionName + lectureObject.getString("superDivisionName"));

        lecture.setSubDivisionId(lectureObject.getInt("subDivisionId"));

        // Pads sequence numbers below 10 to two digits, e.g. super division 3, sequence 7 gives
        // "Course 3.07: ".
        String sequence;
        if(lecture.getSequenceId() < 10)
            sequence = "0" + lecture.getSequenceId();
        else
            sequence = Integer.toString(lecture.getSequenceId());

        String subDivisionName = RestQbankClient.subscription.getName() + " " + lecture.getSuperDivisionSequenceId() + "." + sequence + ": ";
        lecture.setSubDivisionName(subDivisionName + lectureObject.getString("subDivisionName"));
        // A null userNotes becomes an empty string so later use never sees null.
        if (lectureObject.isNull("userNotes")) {
            lecture.setUserNotes("");
        } else {
            lecture.setUserNotes(lectureObject.getString("userNotes"));
        }
        lecture.setVersionNo(lectureObject.getInt("versionNo"));
        lecture.setDateLastViewed(lectureObject.getString("dateLastViewed"));
        lecture.setTotalTimeSpentInSeconds(lectureObject.getLong("totalTimeSpentInSeconds"));
        // When isLocked is absent or null, the bean keeps its default lock state.
        if (!lectureObject.isNull("isLocked")) {
            lecture.setLocked(lectureObject.getBoolean("isLocked"));
        }
        Map<Integer, LectureFileDetails> lectureFileDetailsMap = new HashMap<>();
        if (!lectureObject.isNull("fileList")) {
            lectureFileDetailsMap = parseLectureFileList(lectureObject.getJSONArray("fileList"));
        }
        lecture.setLectureFileDetailsMap(lectureFileDetailsMap);
        lecture.setCramCourseLecture(cramCourse);
        return lecture;
    }

    /**
     * This method parses lecture associated files information received from
     * the IP/IdP
     *
     * @param fileArray IP/IdP lecture associated files response (in JSON) to be
     *                  parsed to object
     * @return Map<Integer,LectureFileDetails> the chapter lecture associated files
     * object array
     */
    public static Map<Integer, LectureFileDetails> parseLectureFileList(
            JSONArray fileArray) throws Exception {
        // Keyed by file type id, so of two files sharing a type only the last one is kept.
        Map<Integer, LectureFileDetails> map = new HashMap<>();
        for (int i = 0; i < fileArray.length(); i++) {
            JSONObject fileObject = fileArray.getJSONObject(i);
            LectureFileDetails fileDetails = new LectureFileDetails();
            fileDetails.setId(fileObject.getInt("id"));
            fileDetails.setTypeId(fileObject.getInt("typeId"));
            fileDetails.setTotalLength(fileObject.getDouble("total"));
            fileDetails.setCurrentPosition(fileObject.getDouble("position"));
            fileDetails.setPath(fileObject.getString("path"));
            map.put(fileDetails.getTypeId(), fileDetails);
        }
        /* Making WEB_VIDEO path as MOBILE_VIDEO path from the map than removing
         * MOBILE_VIDEO from the map.
         */
        int webVideoTypeId = QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId();
        int mobileVideoTypeId = QbankEnums.LectureFileStorageType.MOBILE_VIDEO.getFileStorageTypeId();
        // When both video types exist, the web video entry takes the mobile video's path and the
        // mobile entry is dropped, leaving one video entry.
        if (map.get(webVideoTypeId) != null && map.get(mobileVideoTypeId) != null) {
            map.get(webVideoTypeId)
                    .setPath(map.get(mobileVideoTypeId).getPath());
            map.remove(mobileVideoTypeId);
        }
        return map;
    }

}
