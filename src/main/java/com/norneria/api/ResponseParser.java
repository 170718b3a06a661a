/*
 * Converts JSON response text from the server into model objects, each outcome wrapped in an
 * ApiResult. Every public method follows the same steps: parse the text with JsonUtil, read the
 * Boolean "result" flag, and on true copy named keys into model setters. On false it copies the
 * server's "reason" value into the data slot, and on any exception it prints the stack trace and
 * stores an ErrorMessages text looked up by a numeric code. All of them mutate and return the one
 * ApiResult held in a field, so every call hands back the same instance, filled by the latest
 * parse. The static parseChannels helper turns one day's channel array into ChannelProgram objects
 * for the two weekly-schedule parsers.
 */
package com.norneria.api;

import com.json.util.JsonList;
import com.json.util.JsonUtil;
import com.norneria.model.ChannelProgram;
import com.norneria.model.DayInfo;
import com.norneria.model.ProgramDetails;
import com.norneria.model.ReminderSettings;
import com.norneria.model.ShowInfo;
import com.norneria.model.SwitchState;
import com.norneria.model.ChannelInfo;
import com.norneria.model.NewsItem;
import com.norneria.model.ProgramInfo;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.ScheduleRecord;
import com.norneria.model.TitleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Methods are instance methods because they share the state field. parseChannels is static because
 * it builds plain lists and never touches that field.
 */
public final class ResponseParser {
    /**
     * The single result holder, created once per parser and overwritten by each parse call. A
     * caller that keeps the returned object and then runs another parse on the same parser sees
     * success and data change under it. Copy the fields out first if both results are needed.
     */
    private ApiResult state = new ApiResult();

    /**
     * Builds one ChannelProgram per array element, each carrying a one-element program list built
     * from the element's nested "program" object. Exceptions are not caught here; they reach the
     * calling parser's catch block and turn the whole response into a failure.
     */
    private static List parseChannels(JsonList jsonArray) {
        List programs = new ArrayList();
        // A missing day array yields an empty list rather than null. This lets
        // parseSubjectPrograms store all seven day keys even when some days are absent from the
        // response.
        if (jsonArray != null) {
            for (Map node : (Iterable<Map>) jsonArray) {
                List schedule = new ArrayList();
                ChannelProgram channel = new ChannelProgram();
                // "cid" must be a string of digits. A JSON number here makes the String cast throw
                // ClassCastException, and a missing key makes parseInt throw
                // NumberFormatException. Either one fails the whole response.
                channel.setChannelId(Integer.parseInt((String) node.get("cid")));
                channel.setChannelName((String) node.get("channelname"));
                channel.setDate((String) node.get("logo"));
                channel.setWeek((String) node.get("logotitle"));
                // A missing "flag" stores null. Only a non-Boolean value fails the cast.
                channel.setFavorite((Boolean) node.get("flag"));

                // In this shape "program" is a single object, not an array. If it is absent, the
                // get on the next lines throws NullPointerException, which aborts the caller's
                // parse.
                Map program = (Map) node.get("program");
                ProgramSchedule info = new ProgramSchedule();
                info.setStartHour(Integer.parseInt((String) program.get("gid")));
                info.setWeekday((String) program.get("name"));
                info.setChannel((String) program.get("play_time"));
                // "sid" is optional here, unlike in parseTvGuide and parseChannelList. When it is
                // absent, setDuration is simply not called and the ProgramSchedule keeps whatever
                // its constructor set.
                String duration = (String) program.get("sid");
                if (duration != null) {
                    info.setDuration(Integer.parseInt(duration));
                }
                // Wrapping the single program in a list gives these channels the same shape as the
                // ones from parseChannelList, where "program" is a real array.
                schedule.add(info);

                channel.setPrograms(schedule);
                programs.add(channel);
            }
        }
        return programs;
    }

    /**
     * Reads the "versioninfo" object into a ShowInfo. "version" goes to name, "download_url" to
     * summary and "version_info" to link.
     */
    public final Object parseVersionInfo(String data) {
        try {
            Map result = JsonUtil.parse(data);
            // The flag must be a real Boolean. If "result" is absent, the unboxing in the if
            // throws NullPointerException; if it is a string such as "true", the cast throws
            // ClassCastException. Both cases land in the catch block as a generic failure rather
            // than using the server's reason.
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                // If the flag is true but "versioninfo" is missing, version.get throws and the
                // catch block reports failure.
                Map version = (Map) result.get("versioninfo");
                ShowInfo info = new ShowInfo();
                info.setName((String) version.get("version"));
                info.setSummary((String) version.get("download_url"));
                info.setLink((String) version.get("version_info"));
                state.success = true;
                state.data = info;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Builds a map from integer "stid" to "stypename". A TreeMap keeps the keys in ascending
     * numeric order. For example, entries with stid "7" then "2" iterate as 2, then 7. A repeated
     * stid keeps the name from its last occurrence.
     */
    public final Object parseSubTypes(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                // "typelist" is required on success. A missing list throws NullPointerException
                // when the loop starts, giving a failure result.
                JsonList jsonArray = (JsonList) result.get("typelist");
                Map subTypes = new TreeMap();
                for (Map subType : (Iterable<Map>) jsonArray) {
                    subTypes.put(Integer.parseInt((String) subType.get("stid")),
                            (String) subType.get("stypename"));
                }
                state.success = true;
                state.data = subTypes;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Turns each "tvguidelist" entry into a ProgramSchedule. Here both "gid" and "sid" are
     * required numeric strings, and "attrlogotitle" fills the title. One bad entry fails the whole
     * list, not just that entry.
     */
    public final Object parseTvGuide(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("tvguidelist");
                List programs = new ArrayList();
                for (Map guide : (Iterable<Map>) jsonArray) {
                    ProgramSchedule program = new ProgramSchedule();
                    program.setStartHour(Integer.parseInt((String) guide.get("gid")));
                    program.setDuration(Integer.parseInt((String) guide.get("sid")));
                    program.setWeekday((String) guide.get("name"));
                    program.setChannel((String) guide.get("play_time"));
                    program.setTitle((String) guide.get("attrlogotitle"));
                    programs.add(program);
                }
                state.success = true;
                state.data = programs;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Builds the channel list with a full program array per channel. The channel fields use the
     * same keys and setters as parseChannels.
     */
    public final Object parseChannelList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("channel");
                List channels = new ArrayList();
                for (Map channel : (Iterable<Map>) jsonArray) {
                    ChannelProgram channelProgram = new ChannelProgram();
                    List programs = new ArrayList();
                    channelProgram.setChannelId(Integer.parseInt((String) channel.get("cid")));
                    channelProgram.setChannelName((String) channel.get("channelname"));
                    channelProgram.setDate((String) channel.get("logo"));
                    channelProgram.setWeek((String) channel.get("logotitle"));
                    channelProgram.setFavorite((Boolean) channel.get("flag"));
                    // Here "program" is an array, unlike the single object in parseChannels. A
                    // channel without it throws NullPointerException in the inner loop and fails
                    // the response.
                    JsonList schedules = (JsonList) channel.get("program");
                    for (Map guide : (Iterable<Map>) schedules) {
                        ProgramSchedule program = new ProgramSchedule();
                        program.setStartHour(Integer.parseInt((String) guide.get("gid")));
                        program.setDuration(Integer.parseInt((String) guide.get("sid")));
                        program.setWeekday((String) guide.get("name"));
                        program.setChannel((String) guide.get("play_time"));
                        // The "liveurl" value is kept through setGenre, so consumers of this list
                        // must read the URL from that property.
                        program.setGenre((String) guide.get("liveurl"));
                        programs.add(program);
                    }
                    channelProgram.setPrograms(programs);
                    channels.add(channelProgram);
                }
                state.success = true;
                state.data = channels;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Reads "programinfo" into a ProgramInfo. "pic" goes to title and "description" to subtitle.
     * An optional "subject" object is attached as a ProgramDetails.
     */
    public final Object parseProgramInfo(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                Map pi = (Map) result.get("programinfo");
                ProgramInfo programInfo = new ProgramInfo();
                programInfo.setTitle((String) pi.get("pic"));
                programInfo.setSubtitle((String) pi.get("description"));

                Map subject = (Map) pi.get("subject");
                // Without "subject", no detail object is attached at all, so the getter returns
                // whatever ProgramInfo holds by default.
                if (subject != null) {
                    ProgramDetails programDetails = new ProgramDetails();
                    // Unlike every other id in this class, "gid" is cast directly to Integer
                    // instead of parsed from a string. A string "gid" throws ClassCastException
                    // and fails the parse.
                    programDetails.setId((Integer) subject.get("gid"));
                    // "tid" is read from the outer programinfo object, not from subject, and
                    // defaults to 0 when absent. For example, {"tid":"3"} yields year 3, and a
                    // missing tid yields 0.
                    if (pi.get("tid") != null) {
                        programDetails.setYear(Integer.parseInt((String) pi.get("tid")));
                    } else {
                        programDetails.setYear(0);
                    }
                    programDetails.setSubtitle((String) subject.get("name"));
                    programDetails.setTitle((String) subject.get("specialpic"));
                    programInfo.setDetail(programDetails);
                }
                state.success = true;
                state.data = programInfo;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Maps each "editorlist" entry to a ProgramDetails. "gid" and "tid" are required numeric
     * strings, stored as id and year.
     */
    public final Object parseEditorList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("editorlist");
                List programs = new ArrayList();
                for (Map sd : (Iterable<Map>) jsonArray) {
                    ProgramDetails programDetails = new ProgramDetails();
                    programDetails.setId(Integer.parseInt((String) sd.get("gid")));
                    programDetails.setTitle((String) sd.get("specialpic"));
                    programDetails.setYear(Integer.parseInt((String) sd.get("tid")));
                    programDetails.setSubtitle((String) sd.get("name"));
                    programs.add(programDetails);
                }
                state.success = true;
                state.data = programs;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Builds a ProgramDetails from "programinfo" plus the optional top-level "photo" and "video"
     * arrays. Which extra fields are read depends on the top-level "tid": value 2 and value 3 each
     * read their own key set, and any other value reads only the common fields.
     */
    public final Object parseSpecialDetail(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                // "tid" is mandatory even though only 2 and 3 change the output. If it is absent,
                // parseInt(null) throws NumberFormatException and the response fails.
                Integer tid = Integer.parseInt((String) result.get("tid"));
                Map programinfo = (Map) result.get("programinfo");
                ProgramDetails programDetails = new ProgramDetails();
                List photo = new ArrayList();
                List tags = new ArrayList();
                programDetails.setSubtitle((String) programinfo.get("name"));
                programDetails.setTitle((String) programinfo.get("specialpic"));
                programDetails.setDirector((String) programinfo.get("description"));

                // The photo list is attached only when the array exists. An empty array attaches
                // an empty list.
                JsonList picarr = (JsonList) result.get("photo");
                if (picarr != null) {
                    for (Map sd : (Iterable<Map>) picarr) {
                        photo.add((String) sd.get("picurl"));
                    }
                    programDetails.setCast(photo);
                }
                // The Integer tid is unboxed for this comparison, so values compare numerically.
                if (tid == 2) {
                    programDetails.setWriter((String) programinfo.get("area"));
                    programDetails.setRegion((String) programinfo.get("year"));
                    programDetails.setGenre((String) programinfo.get("productparty"));
                    // In this branch "sets" is required and numeric, so a tid-2 response without
                    // it fails entirely.
                    programDetails.setRating(Integer.parseInt((String) programinfo.get("sets")));
                    programDetails.setLanguage((String) programinfo.get("producer"));
                    programDetails.setCountry((String) programinfo.get("themesong"));
                    programDetails.setRuntime((String) programinfo.get("director"));
                    programDetails.setImageUrl((String) programinfo.get("writer"));
                    // Actor entries become NewsItem objects: "starid" goes to sequence, "starname"
                    // to keyword and "staravatar" to headline, the same mapping parseStarList
                    // uses.
                    JsonList actorarr = (JsonList) programinfo.get("actor");
                    if (actorarr != null) {
                        for (Map sd : (Iterable<Map>) actorarr) {
                            NewsItem newsItem = new NewsItem();
                            newsItem.setSequence(Integer.parseInt((String) sd.get("starid")));
                            newsItem.setKeyword((String) sd.get("starname"));
                            newsItem.setHeadline((String) sd.get("staravatar"));
                            tags.add(newsItem);
                        }
                        programDetails.setTags(tags);
                    }
                }

                // Shares the tags list with the tid-2 branch. Because tid holds a single value, at
                // most one branch adds to it.
                if (tid == 3) {
                    programDetails.setWriter((String) programinfo.get("area"));
                    programDetails.setGenre((String) programinfo.get("productparty"));
                    programDetails.setSynopsis((String) programinfo.get("programtype"));
                    programDetails.setReleaseDate((String) programinfo.get("timelong"));
                    programDetails.setTrailerUrl((String) programinfo.get("guests"));
                    programDetails.setWebsite((String) programinfo.get("smcode"));
                    programDetails.setAwards((String) programinfo.get("smmessage"));
                    programDetails.setNotes((String) programinfo.get("preview"));
                    // The tid-3 shape lists people under "presenter" rather than "actor", and
                    // fills them in with the same NewsItem mapping.
                    JsonList actorarr = (JsonList) programinfo.get("presenter");
                    if (actorarr != null) {
                        for (Map sd : (Iterable<Map>) actorarr) {
                            NewsItem newsItem = new NewsItem();
                            newsItem.setSequence(Integer.parseInt((String) sd.get("starid")));
                            newsItem.setKeyword((String) sd.get("starname"));
                            newsItem.setHeadline((String) sd.get("staravatar"));
                            tags.add(newsItem);
                        }
                        programDetails.setTags(tags);
                    }
                }
                // Each video becomes a ChannelInfo: "title" goes to name, "imageurl" to logo and
                // "playurl" to code. The list is attached only when at least one video exists, so
                // an empty array leaves episodes unset.
                JsonList videoarr = (JsonList) result.get("video");
                if (videoarr != null) {
                    List videos = new ArrayList();
                    for (Map sd : (Iterable<Map>) videoarr) {
                        ChannelInfo video = new ChannelInfo();
                        video.setName((String) sd.get("title"));
                        video.setLogo((String) sd.get("imageurl"));
                        video.setCode((String) sd.get("playurl"));

                        videos.add(video);
                        programDetails.setEpisodes(videos);
                    }
                }
                state.success = true;
                state.data = programDetails;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Builds a map from integer "setorder" to a ChannelInfo holding the description in url and the
     * playback link in code. A HashMap gives no iteration order, so callers must look entries up
     * by order number. A repeated setorder keeps the last entry.
     */
    public final Object parseSetList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("setlist");
                Map setInfos = new HashMap();
                for (Map set : (Iterable<Map>) jsonArray) {
                    ChannelInfo setInfo = new ChannelInfo();
                    setInfo.setUrl((String) set.get("setdescription"));
                    setInfo.setCode((String) set.get("sohuurl"));
                    setInfos.put(Integer.parseInt((String) set.get("setorder")), setInfo);
                }
                state.success = true;
                state.data = setInfos;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Maps each "videolist" entry to a ChannelInfo. "videoname" goes to category, "imageurl" to
     * logo and "videourl" to code.
     */
    public final Object parseVideoList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("videolist");
                List videoInfos = new ArrayList();
                for (Map video : (Iterable<Map>) jsonArray) {
                    ChannelInfo videoInfo = new ChannelInfo();
                    videoInfo.setCategory((String) video.get("videoname"));
                    videoInfo.setLogo((String) video.get("imageurl"));
                    videoInfo.setCode((String) video.get("videourl"));

                    videoInfos.add(videoInfo);
                }
                state.success = true;
                state.data = videoInfos;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Builds a ScheduleRecord per "dayscreenlist" entry. The three numeric keys are optional here,
     * so entries that lack them still parse.
     */
    public final Object parseDayScreenList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("dayscreenlist");
                List dsInfos = new ArrayList();
                for (Map item : (Iterable<Map>) jsonArray) {
                    ScheduleRecord dsInfo = new ScheduleRecord();
                    // Each numeric key is parsed only when present. A present but non-numeric
                    // value still throws and fails the whole list, while a missing one leaves that
                    // property unset. For example, an entry with "gid":"12" and no "cid" gets id
                    // 12 and no duration call.
                    if (item.get("cid") != null) {
                        dsInfo.setDuration(Integer.parseInt((String) item.get("cid")));
                    }
                    if (item.get("gid") != null) {
                        dsInfo.setId(Integer.parseInt((String) item.get("gid")));
                    }
                    if (item.get("sid") != null) {
                        dsInfo.setOrder(Integer.parseInt((String) item.get("sid")));
                    }
                    // The string keys go to differently named setters: "screenurl" goes to
                    // endTime, "channelname" to date and "name" to startTime. Missing keys store
                    // null.
                    dsInfo.setName((String) item.get("title"));
                    dsInfo.setEndTime((String) item.get("screenurl"));
                    dsInfo.setChannel((String) item.get("sdescription"));
                    dsInfo.setRemark((String) item.get("logo"));
                    dsInfo.setWeekday((String) item.get("logotitle"));
                    dsInfo.setDate((String) item.get("channelname"));
                    dsInfo.setNote((String) item.get("play_time"));
                    dsInfo.setStartTime((String) item.get("name"));

                    dsInfos.add(dsInfo);
                }
                state.success = true;
                state.data = dsInfos;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * For calls whose success carries no payload. It stores an empty string as data, and its catch
     * block uses message code 276 instead of the 274 used by the otherwise identical
     * parseEmptyAck.
     */
    public final Object parseEmptyOk(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                state.success = true;
                state.data = "";
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(276);
        }

        return state;
    }

    /**
     * Same flow as parseEmptyOk, differing only in the message code used when parsing throws.
     */
    public final Object parseEmptyAck(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                state.success = true;
                state.data = "";
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Returns a map with two keys. "subjectList" holds ProgramDetails from the optional "subject"
     * array. "programList" holds a map of "week1" to "week7" channel lists from the optional
     * "list" object. Both keys are always present on success, even when their sources were absent.
     */
    public final Object parseSubjectPrograms(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                Map outputs = new HashMap();
                List subjects = new ArrayList();
                JsonList jsonArray = (JsonList) result.get("subject");
                if (jsonArray != null) {
                    for (Map sd : (Iterable<Map>) jsonArray) {
                        ProgramDetails programDetails = new ProgramDetails();
                        programDetails.setId(Integer.parseInt((String) sd.get("gid")));
                        programDetails.setSubtitle((String) sd.get("name"));
                        programDetails.setTitle((String) sd.get("pic"));
                        // Here the picture comes from "pic", whereas parseEditorList reads
                        // "specialpic" into the same title property.
                        programDetails.setYear(Integer.parseInt((String) sd.get("tid")));
                        subjects.add(programDetails);
                    }
                }
                Map programs = new HashMap();
                Map weeks = (Map) result.get("list");
                // When "list" exists, all seven day keys are stored. A missing day still maps to
                // an empty list because parseChannels returns one for null input. When "list" is
                // absent, programList is an empty map.
                if (weeks != null) {
                    JsonList programMonday = (JsonList) weeks.get("week1");
                    JsonList programTuesday = (JsonList) weeks.get("week2");
                    JsonList programWednesday = (JsonList) weeks.get("week3");
                    JsonList programThursday = (JsonList) weeks.get("week4");
                    JsonList programFriday = (JsonList) weeks.get("week5");
                    JsonList programSaturday = (JsonList) weeks.get("week6");
                    JsonList programSunday = (JsonList) weeks.get("week7");
                    programs.put("week1", parseChannels(programMonday));
                    programs.put("week2", parseChannels(programTuesday));
                    programs.put("week3", parseChannels(programWednesday));
                    programs.put("week4", parseChannels(programThursday));
                    programs.put("week5", parseChannels(programFriday));
                    programs.put("week6", parseChannels(programSaturday));
                    programs.put("week7", parseChannels(programSunday));
                }
                outputs.put("subjectList", subjects);
                outputs.put("programList", programs);

                state.success = true;
                state.data = outputs;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Copies the "arealist" array into a new ArrayList without converting its elements, so callers
     * get the parsed JSON values as they came. A missing list makes addAll throw
     * NullPointerException, which gives a failure result.
     */
    public final Object parseAreaList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                List jsonArray = (List) result.get("arealist");
                List outputData = new ArrayList();
                outputData.addAll(jsonArray);
                state.success = true;
                state.data = outputData;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Same copy-through as parseAreaList, for the "otherlist" array.
     */
    public final Object parseOtherList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                List jsonArray = (List) result.get("otherlist");
                List outputData = new ArrayList();
                outputData.addAll(jsonArray);
                state.success = true;
                state.data = outputData;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Parses a weekly schedule from "list" into a map keyed "week1" to "week7". Unlike
     * parseSubjectPrograms, the "list" object is required here, and a day key is stored only when
     * its array is present. For example, a response with only week1 and week3 yields a two-entry
     * map.
     */
    public final Object parseWeekPrograms(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            result.get("type");
            if (isSuccess) {
                // A missing "list" makes the weeks.get calls throw NullPointerException, turning
                // the response into a failure.
                Map weeks = (Map) result.get("list");
                Map outputs = new HashMap();
                JsonList programMonday = (JsonList) weeks.get("week1");
                JsonList programTuesday = (JsonList) weeks.get("week2");
                JsonList programWednesday = (JsonList) weeks.get("week3");
                JsonList programThursday = (JsonList) weeks.get("week4");
                JsonList programFriday = (JsonList) weeks.get("week5");
                JsonList programSaturday = (JsonList) weeks.get("week6");
                JsonList programSunday = (JsonList) weeks.get("week7");
                // The null checks keep absent days out of the map, so outputs.get for such a day
                // returns null rather than an empty list.
                if (programMonday != null) {
                    outputs.put("week1", parseChannels(programMonday));
                }
                if (programTuesday != null) {
                    outputs.put("week2", parseChannels(programTuesday));
                }
                if (programWednesday != null) {
                    outputs.put("week3", parseChannels(programWednesday));
                }
                if (programThursday != null) {
                    outputs.put("week4", parseChannels(programThursday));
                }
                if (programFriday != null) {
                    outputs.put("week5", parseChannels(programFriday));
                }
                if (programSaturday != null) {
                    outputs.put("week6", parseChannels(programSaturday));
                }
                if (programSunday != null) {
                    outputs.put("week7", parseChannels(programSunday));
                }
                state.success = true;
                state.data = outputs;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Returns the "liveurl" string as data. A successful response without it yields success with
     * null data.
     */
    public final Object parseLiveUrl(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                String liveUrl = (String) result.get("liveurl");
                state.success = true;
                state.data = liveUrl;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Same shape as parseSubTypes, but keyed by the integer "type" with "typename" values. The
     * TreeMap keeps ascending numeric order, and a duplicate type keeps the last name.
     */
    public final Object parseTypeNames(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("typelist");
                Map types = new TreeMap();
                for (Map item : (Iterable<Map>) jsonArray) {
                    types.put(Integer.parseInt((String) item.get("type")), (String) item.get("typename"));
                }
                state.success = true;
                state.data = types;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }

    /**
     * Maps each "gossipylist" entry to a ReminderSettings. "gosid", "upnum" and "downnum" must be
     * numeric strings. Failures here use message code 275, as do the other gossip, star and
     * picture parsers.
     */
    public final Object parseGossipyList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("gossipylist");
                // The initial capacity reads size() before the loop, so a missing list fails here
                // with NullPointerException.
                List programs = new ArrayList(jsonArray.size());
                for (Map node : (Iterable<Map>) jsonArray) {
                    ReminderSettings info = new ReminderSettings();
                    info.setMode(Integer.parseInt((String) node.get("gosid")));
                    info.setStartDate((String) node.get("title"));
                    info.setEndDate((String) node.get("cover"));
                    info.setNote((String) node.get("dateline"));
                    info.setInterval(Integer.parseInt((String) node.get("upnum")));
                    info.setCount(Integer.parseInt((String) node.get("downnum")));
                    programs.add(info);
                }
                state.success = true;
                state.data = programs;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Builds a DayInfo from "gossipyinfo". Its "piclist" entries become TitleInfo items: "picpath"
     * goes to title and "content" to caption. The numeric keys fill the counters.
     */
    public final Object parseGossipyDetail(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                Map pi = (Map) result.get("gossipyinfo");
                // "piclist" is required: a missing array throws when the loop starts and fails the
                // response.
                JsonList imgarr = (JsonList) pi.get("piclist");
                DayInfo dayInfo = new DayInfo();
                List images = new ArrayList();
                for (Map sd : (Iterable<Map>) imgarr) {
                    TitleInfo title = new TitleInfo();
                    title.setTitle((String) sd.get("picpath"));
                    title.setCaption((String) sd.get("content"));
                    images.add(title);
                }
                dayInfo.setItems(images);
                dayInfo.setTotal(Integer.parseInt((String) pi.get("upnum")));
                dayInfo.setPage(Integer.parseInt((String) pi.get("downnum")));
                // "lastid" and "nextid" are optional and default to 0. For example,
                // {"lastid":"41"} without "nextid" gives pageCount 41 and pageSize 0. "upnum" and
                // "downnum" above are mandatory.
                if (pi.get("lastid") == null) {
                    dayInfo.setPageCount(0);
                } else {
                    dayInfo.setPageCount(Integer.parseInt((String) pi.get("lastid")));
                }
                if (pi.get("nextid") == null) {
                    dayInfo.setPageSize(0);
                } else {
                    dayInfo.setPageSize(Integer.parseInt((String) pi.get("nextid")));
                }
                state.success = true;
                state.data = dayInfo;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Returns a SwitchState combining the top-level "flag" with the "upnum" and "downnum" counts
     * from "gossipyinfo". Both counts must be numeric strings.
     */
    public final Object parseGossipyVote(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                SwitchState switchState = new SwitchState();
                switchState.setEnabled((Boolean) result.get("flag"));
                Map pi = (Map) result.get("gossipyinfo");
                switchState.setCount(Integer.parseInt((String) pi.get("upnum")));
                switchState.setLimit(Integer.parseInt((String) pi.get("downnum")));
                state.success = true;
                state.data = switchState;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Maps each "starlist" entry to a NewsItem: "starid" goes to sequence, "starname" to keyword,
     * "staravatar" to headline and "starcontent" to source.
     */
    public final Object parseStarList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("starlist");
                List starList = new ArrayList();
                for (Map starInfo : (Iterable<Map>) jsonArray) {
                    NewsItem news = new NewsItem();
                    news.setSequence(Integer.parseInt((String) starInfo.get("starid")));
                    news.setKeyword((String) starInfo.get("starname"));
                    news.setHeadline((String) starInfo.get("staravatar"));
                    news.setSource((String) starInfo.get("starcontent"));

                    starList.add(news);
                }

                state.success = true;
                state.data = starList;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Reads the "stardetial" object, spelled that way as the key, into a NewsItem with text fields
     * and a picture map.
     */
    public final Object parseStarDetail(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                Map pi = (Map) result.get("stardetial");
                NewsItem news = new NewsItem();
                Map urls = new TreeMap();

                news.setHeadline((String) pi.get("staravatar"));
                news.setKeyword((String) pi.get("starname"));
                news.setSummary((String) pi.get("starinfo"));
                news.setSource((String) pi.get("starcontent"));

                // "photo" is an object keyed by the strings "1" to "4", not an array. Every one of
                // the four keys must exist, or the following get calls throw and the whole
                // response fails.
                Map piclist = (Map) pi.get("photo");
                Map pic1 = (Map) piclist.get("1");
                // A slot without "picurl" is skipped. When it has one, "pictype" must be a JSON
                // integer, because it is cast to Integer rather than parsed. The TreeMap orders
                // URLs by pictype. For example, slots with pictype 3 and 1 iterate as 1, then 3,
                // and two slots sharing a pictype keep the later URL.
                if (pic1.get("picurl") != null) {
                    urls.put((Integer) pic1.get("pictype"), (String) pic1.get("picurl"));
                }
                Map pic2 = (Map) piclist.get("2");
                if (pic2.get("picurl") != null) {
                    urls.put((Integer) pic2.get("pictype"), (String) pic2.get("picurl"));
                }
                Map pic3 = (Map) piclist.get("3");
                if (pic3.get("picurl") != null) {
                    urls.put((Integer) pic3.get("pictype"), (String) pic3.get("picurl"));
                }

                Map pic4 = (Map) piclist.get("4");
                if (pic4.get("picurl") != null) {
                    urls.put((Integer) pic4.get("pictype"), (String) pic4.get("picurl"));
                }

                news.setExtras(urls);

                state.success = true;
                state.data = news;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Produces the same NewsItem fields as parseStarList, only setting them in a different order.
     * The two results are interchangeable.
     */
    public final Object parseStarSimpleList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("starlist");
                List starList = new ArrayList();
                for (Map starInfo : (Iterable<Map>) jsonArray) {
                    NewsItem news = new NewsItem();
                    news.setSequence(Integer.parseInt((String) starInfo.get("starid")));
                    news.setHeadline((String) starInfo.get("staravatar"));
                    news.setKeyword((String) starInfo.get("starname"));
                    news.setSource((String) starInfo.get("starcontent"));

                    starList.add(news);
                }

                state.success = true;
                state.data = starList;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Maps each "piclist" element to a NewsItem: "picurl" goes to link and "piccontent" to
     * imageUrl. A missing array yields an empty list instead of a failure.
     */
    public final Object parsePicList(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                JsonList jsonArray = (JsonList) result.get("piclist");
                List newsItems = new ArrayList();
                if (jsonArray != null) {
                    // Elements are iterated as Object and cast one by one. A non-object element
                    // throws ClassCastException and fails the response.
                    for (Object o : jsonArray) {
                        NewsItem news = new NewsItem();
                        news.setLink((String) ((Map) o).get("picurl"));
                        news.setImageUrl((String) ((Map) o).get("piccontent"));
                        newsItems.add(news);
                    }
                }

                state.success = true;
                state.data = newsItems;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(275);
        }

        return state;
    }

    /**
     * Returns the "key" string split on commas as a String array.
     */
    public final Object parseKeys(String data) {
        try {
            Map result = JsonUtil.parse(data);
            Boolean isSuccess = (Boolean) result.get("result");
            if (isSuccess) {
                String keyData = (String) result.get("key");
                // String.split drops trailing empty strings but keeps inner ones. For example,
                // "a,,b," gives ["a", "", "b"]. A missing key throws NullPointerException here and
                // produces a failure result.
                String[] keys = keyData.split(",");
                state.success = true;
                state.data = keys;
            } else {
                state.success = false;
                state.data = result.get("reason");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            state.success = false;
            state.data = ErrorMessages.getMessage(274);
        }

        return state;
    }
}
