/*
 * Turns navigation instructions into spoken announcements built from per-language sound files and
 * CSV configuration. loadLanguage reads a commands file that binds action codes to templates of
 * distance entries, and loadSystem reads a distances file that maps distances to spoken phrases.
 * setLanguage and setSystem choose both files and keep their unit systems in step. For each
 * maneuver, prepareAnnounce resets the per-maneuver state. Repeated checkForAnnounce calls with
 * the remaining distance then pick a matching entry, expand it through addCommandToPlaylist into a
 * playlist of sound keys, and pass that playlist to the announce player as one sentence. Sounds
 * are resolved lazily by name and cached in maps that loadLanguage clears.
 */
package com.teldefen.services.announceManager;

import com.teldefen.drivers.sound.AnnouncePlayer;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * Not thread-guarded: every method reads and writes the shared per-maneuver fields below, so calls
 * are expected in sequence, as in setLanguage, then prepareAnnounce, then repeated
 * checkForAnnounce.
 */
class VocalAnnouncer {
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_WRONG_ANNOUNCE = false;
    
    /**
     * Unit systems. setSystem accepts only 0 to 2, and the value picks the suffix of the distances
     * and commands CSV files to load.
     */
    static final int SYSTEM_METRIC = 0;
    static final int SYSTEM_IMPERIAL_YARDS = 1;
    static final int SYSTEM_IMPERIAL_FEET = 2;

    /**
     * Factors used only by convertDistanceToMeters to turn imperial config distances into whole
     * meters.
     */
    private static final float FOOT_TO_METER = 0.3048f;
    private static final float YARD_TO_METER = 0.9144f;
    private static final float MILE_TO_YARDS = 1760f;
    private static final float MILE_TO_FEET = 5280f;

    /**
     * Action codes. Each value is the index of its name in CODES, of its road-side rule in
     * N_ROADS_TYPE and of its slot in _commands, and NavInstr.action is looked up by these
     * indices.
     */
    static final byte CODE_STRAIGHT = 0;
    static final byte CODE_SLIGHT_LEFT = 1;
    static final byte CODE_SLIGHT_RIGHT = 2;
    static final byte CODE_LEFT = 3;
    static final byte CODE_RIGHT = 4;
    static final byte CODE_RAMP_LEFT = 5;
    static final byte CODE_RAMP_RIGHT = 6;
    static final byte CODE_EXIT_LEFT = 7;
    static final byte CODE_EXIT_RIGHT = 8;
    static final byte CODE_SHARP_LEFT = 9;
    static final byte CODE_SHARP_RIGHT = 10;
    static final byte CODE_UTURN_LEFT = 11;
    static final byte CODE_UTURN_RIGHT = 12;
    static final byte CODE_CONTINUE_LEFT = 13;
    static final byte CODE_CONTINUE_RIGHT = 14;
    static final byte CODE_CONTINUE_SHARP_LEFT = 15;
    static final byte CODE_CONTINUE_SHARP_RIGHT = 16;
    static final byte CODE_CONTINUE_UTURN_LEFT = 17;
    static final byte CODE_CONTINUE_UTURN_RIGHT = 18;
    static final byte CODE_UTURN_LEFT_DUAL = 19;
    static final byte CODE_UTURN_RIGHT_DUAL = 20;
    static final byte CODE_ROUNDABOUT_L = 21;
    static final byte CODE_ROUNDABOUT_H = 22;
    static final byte CODE_ROUNDABOUT_EXIT = 23;
    static final byte CODE_GOAL = 24;
    static final byte CODE_VIA = 25;
    static final byte CODE_UTURN = 26;
    static final byte CODE_KEEP_LEFT_B = 27;
    static final byte CODE_KEEP_RIGHT_B = 28;
    static final byte CODE_KEEP_LEFT = 29;
    static final byte CODE_KEEP_RIGHT = 30;
    static final byte CODE_PRIORITY = 31;
    static final byte CODE_PRIORITY_LEFT = 32;
    static final byte CODE_PRIORITY_RIGHT = 33;
    static final byte CODE_HIGHWAY_ENTER = 34;
    static final byte CODE_HIGHWAY_LEAVE = 35;
    static final byte CODE_FERRY = 36;
    static final byte CODE_FERRY_EXIT = 37;
    static final byte CODE_START_FERRY = 38;
    static final byte CODE_START_N = 39;
    static final byte CODE_START_NE = 40;
    static final byte CODE_START_E = 41;
    static final byte CODE_START_SE = 42;
    static final byte CODE_START_S = 43;
    static final byte CODE_START_SW = 44;
    static final byte CODE_START_W = 45;
    static final byte CODE_START_NW = 46;
    static final byte CODE_HIGHWAY_CHANGE = 47;

    /**
     * Size of _commands, so there is one slot for each action code 0 to 47.
     */
    private static final byte CODE_NUMBER = 48;

    /**
     * One token of a parsed phrase. A real sound has a non-null key; a placeholder keeps a null
     * key and a negative id from the VOCAL_* constants, while an id of -1 with a null key marks a
     * token that is skipped at playback.
     */
    class SoundElement {
        MDKey key = null;
        int id = -1;
        @Override
        public String toString() {
            return "(id:" + id + ", key:" + key + ")";
        }
    }

    /**
     * Names accepted in the first column of the commands CSV. The position of a name is its action
     * code, so this order must match the CODE_* values.
     */
    private final String[] CODES = {
        "straight",
        "slight_left",
        "slight_right",
        "left",
        "right",
        "ramp_left",
        "ramp_right",
        "exit_left",
        "exit_right",
        "sharp_left",
        "sharp_right",
        "uturn_left",
        "uturn_right",
        "continue_left",
        "continue_right",
        "continue_sharp_left",
        "continue_sharp_right",
        "continue_uturn_left",
        "continue_uturn_right",
        "uturn_left_dual",
        "uturn_right_dual",
        "roundabout_l",
        "roundabout_h",
        "roundabout_exit",
        "goal",
        "via",
        "uturn",
        "keep_left_b",
        "keep_right_b",
        "keep_left",
        "keep_right",
        "priority",
        "priority_left",
        "priority_right",
        "highway_enter",
        "highway_leave",
        "ferry",
        "ferry_exit",
        "start_ferry",
        "start_n",
        "start_ne",
        "start_e",
        "start_se",
        "start_s",
        "start_sw",
        "start_w",
        "start_nw",
        "highway_change",
    };
    /**
     * Per action code, the side whose road count feeds the cross tests: -1 uses nLeft, 1 uses
     * nRight, and 0 leaves nRoads at 0.
     */
    private final byte[] N_ROADS_TYPE = {
        0, // straight
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        -1,
        1,
        0, // roundabout_l
        0, // roundabout_h
        0, // roundabout_exit
        0,
        0, // via
        0, // uturn
        -1,
        1,
        -1,
        1,
        0, // priority
        -1, //priority_left
        1, //priority_right
        0, // highway_enter
        0, // highway_leave
        0,
        0,
        0, // start_ferry
        0, // start_n
        0, // start_ne
        0, // start_e
        0, // start_se
        0, // start_s
        0, // start_sw
        0, // start_w
        0, // start_nw
        0, // highway_change
    };
    
    /**
     * Thrown by the parsing helpers; loadLanguage catches it and logs its message, while
     * loadSystem catches it around each distance and logs the offending line.
     */
    private static class ConfigFileFormatException extends Exception {
        private static final long serialVersionUID = 1L;
        ConfigFileFormatException() {
            super();
        }
        ConfigFileFormatException(String err) {
            super(err);
        }
    }

    /**
     * A named group of distance entries that several action codes can share through "call". After
     * loading, distanceEntries is ordered by descending distance, so index 0 holds the farthest
     * entry.
     */
    private static class CommandTemplate {
        String name = "";
        CommandDistanceEntry[] distanceEntries = null;

        CommandTemplate(String templateName) {
            this.name = templateName;
        }
    }
    
    /**
     * Binds an action code to a template, together with the argument words that %* and %N
     * placeholders expand to.
     */
    private class Command {
        String[] arguments = null;
        CommandTemplate template = null;

        Command(CommandTemplate cmdTemplate, String cmdArgs) {
            String[] splitArgs = null;
            int i = 0;
            int argNum = 0;
            
            template = cmdTemplate;
            
            // splitLine returns null for an empty string, so the commands bound directly on a
            // template header row, which pass "", keep arguments null.
            splitArgs = splitLine(cmdArgs, ' ');
            if (splitArgs == null)
                return;
            
            // splitLine leaves null slots for repeated spaces, so non-null words are counted and
            // copied into a compact array, for example "a  b" gives ["a", "b"].
            for (i = 0; i < splitArgs.length; i++)
                if (splitArgs[i] != null)
                    argNum++;
            if (argNum > 0) {
                this.arguments = new String[argNum];
                argNum = 0;
                for (i = 0; i < splitArgs.length; i++)
                    if (splitArgs[i] != null)
                        this.arguments[argNum++] = splitArgs[i];
            }
        }
        
    }
    
    /**
     * Parses a config distance in the given unit system and returns whole meters, truncating
     * fractions. Metric accepts "km", "m" or a bare integer; the imperial systems accept
     * fractional miles ("mi") or integer yards or feet. For example, "1.5mi" in the yards system
     * gives 1.5 * 1760 = 2640 yd, then 2640 * 0.9144 = 2414.016, so 2414 m. An unrecognized system
     * value returns 0.
     */
    int convertDistanceToMeters(String tmpStr, int system) throws ConfigFileFormatException {
        float tmpDistFloat = 0.f;
        int distance = 0;
        try {
            if (system == SYSTEM_METRIC) {
                // "km" must be tested before "m" because "2km" also ends with "m". Kilometres go
                // through parseInt, so "1.5km" fails and raises the format exception.
                if (tmpStr.endsWith("km"))
                    distance = Integer.parseInt(tmpStr.substring(0, tmpStr.length() - 2)) * 1000;
                else if (tmpStr.endsWith("m"))
                    distance = Integer.parseInt(tmpStr.substring(0, tmpStr.length() - 1));
                else
                    distance = Integer.parseInt(tmpStr);
            } else if (system == SYSTEM_IMPERIAL_YARDS) {
                if (tmpStr.endsWith("mi")) {
                    tmpDistFloat = Float.parseFloat(tmpStr.substring(0, tmpStr.length() - 2));
                    distance = (int)(tmpDistFloat * MILE_TO_YARDS);
                } else if (tmpStr.endsWith("yd"))
                    distance = Integer.parseInt(tmpStr.substring(0, tmpStr.length() - 2));
                else
                    distance = Integer.parseInt(tmpStr);
                // Yards are truncated twice: miles to whole yards, then yards to whole meters, so
                // "100yd" gives 91 m.
                distance = (int)(distance * YARD_TO_METER);
            } else if (system == SYSTEM_IMPERIAL_FEET) {
                if (tmpStr.endsWith("mi")) {
                    tmpDistFloat = Float.parseFloat(tmpStr.substring(0, tmpStr.length() - 2));
                    distance = (int)(tmpDistFloat * MILE_TO_FEET);
                } else if (tmpStr.endsWith("ft"))
                    distance = Integer.parseInt(tmpStr.substring(0, tmpStr.length() - 2));
                else
                    distance = Integer.parseInt(tmpStr);
                // Same conversion for feet, for example "500ft" gives 152.4, so 152 m.
                distance = (int)(distance * FOOT_TO_METER);
            }
            return distance;
        } catch (Exception t) {
            throw new ConfigFileFormatException("Cannot parse entry '" + tmpStr + "'");
        }
    }       
        
    /**
     * One distance row of a template. Its fields hold the trigger distance in meters, position
     * bits (equal 1, near 2, more 4), flag bits to set and to test, a minimum silence, an optional
     * cross-road test, the then-suffix bits, and the phrase to speak.
     */
    private class CommandDistanceEntry {
        boolean valid = false;
        int distance = 0;
        byte position = 0;
        byte flagCheck = 0;
        byte flagSet = 0;
        short minSilence = 0;
        byte crossTest = 0;
        byte crossNum = 0;
        byte thenType = 0;
        VocalAnnounce announce = null;

        /**
         * Parses a distance cell shaped like "500m[more,X>1,set_1]*name" plus its vocal cell. The
         * text before '[' is the distance, the comma list holds criteria, and the optional text
         * after "]*" names an alias for this row's phrase.
         */
        CommandDistanceEntry(int system, String dist, String vocal) throws ConfigFileFormatException {
            String[] criteria = null;
            String aliasName = null;
            int listStart = dist.indexOf('[');
            int listEnd = dist.indexOf(']');
            int num = 0;
            byte tmpByte = 0;
            char tmpChar = 0;
            
            // Both brackets must be present and in order, otherwise the whole row is rejected with
            // a format exception.
            if ((listStart == -1) || (listEnd == -1) || (listEnd < listStart))
                throw new ConfigFileFormatException("Cannot parse entry: '" + dist + "'");
            
            try {
                distance = convertDistanceToMeters(dist.substring(0, listStart), system);
                // Empty criteria between commas come back as null and are skipped, so "more,,near"
                // behaves like "more,near".
                criteria = splitLine(dist.substring(listStart + 1, listEnd), ',');
                for (num = 0; num < criteria.length; num++) {
                    if (criteria[num] == null)
                        continue;
                    if (criteria[num].equals("more"))
                        position |= DISTANCE_POSITION_MORE;
                    else if (criteria[num].equals("near"))
                        position |= DISTANCE_POSITION_NEAR;
                    else if (criteria[num].startsWith("minsilence="))
                        minSilence = Short.parseShort(criteria[num].substring("minsilence=".length()));
                    else if (criteria[num].startsWith("then")) {
                        // "then" sets bit 0, which is DISTANCE_THEN_0, and "thenN" sets bit N, so
                        // "then2" gives 4. addThenAnnounce tests bit N for %thenN placeholders.
                        tmpByte = -1;
                        if (criteria[num].equals("then"))
                            tmpByte = 0;
                        else
                            tmpByte = Byte.parseByte(criteria[num].substring("then".length()));
                        if (tmpByte >= 0)
                            thenType |= 1 << tmpByte;
                    } else if (criteria[num].indexOf('X') != -1) {
                        // "!X" means the entry applies only when cross counting is not in use.
                        // "X=n", "X>n" and "X<n" compare the road count with n, where the operator
                        // sits at index 1 and the number starts at index 2.
                        if (criteria[num].equals("!X"))
                            crossTest = DISTANCE_CROSS_TEST_NOT;
                        else {
                            tmpChar = criteria[num].charAt(1);
                            if (tmpChar == '=')
                                crossTest = DISTANCE_CROSS_TEST_EQUAL;
                            else if (tmpChar == '>')
                                crossTest = DISTANCE_CROSS_TEST_GREATER;
                            else if (tmpChar == '<')
                                crossTest = DISTANCE_CROSS_TEST_LESSER;
                            // A count of zero or less cancels the test, so "X>0" ends up with no
                            // cross test at all.
                            if (crossTest != 0) {
                                crossNum = Byte.parseByte(criteria[num].substring(2));
                                if (crossNum <= 0)
                                    crossTest = 0;
                            }
                        }
                    } else if (criteria[num].equals("equal"))
                        position |= 0x1;
                    else if (criteria[num].startsWith("set_")) {
                        // "set_N" raises bit N-1 in flagSet when the entry plays, and "if_not_N"
                        // puts bit N-1 in flagCheck so the entry is skipped once that bit is
                        // raised. For example, set_3 and if_not_3 both use 0x4.
                        tmpByte = Byte.parseByte(criteria[num].substring("set_".length()));
                        if (tmpByte > 0)
                            flagSet |= 1 << (tmpByte - 1);
                    } else if (criteria[num].startsWith("if_not_")) {
                        tmpByte = Byte.parseByte(criteria[num].substring("if_not_".length()));
                        if (tmpByte > 0)
                            flagCheck |= 1 << (tmpByte - 1);
                    } else if (criteria[num].endsWith("exit")) {
                    }
                }
                // At least one character must follow "]*" for an alias to be taken.
                if ((dist.length() > (listEnd + 2)) && (dist.charAt(listEnd + 1) == '*'))
                    aliasName = dist.substring(listEnd + 2);
            } catch (Exception t) {
                // Any parse error inside the criteria is rewrapped with the exception text
                // appended.
                throw new ConfigFileFormatException("Cannot parse entry #2 '" + dist + "' " + t);
            }
            
            // A vocal cell starting with '*' reuses the phrase stored under that alias, so the
            // alias must be defined on an earlier row. An unknown alias leaves announce null, and
            // the row is then dropped because valid stays false.
            if (vocal.charAt(0) == '*') {
                if (_vocalAlias.containsKey(vocal.substring(1)))
                    announce = _vocalAlias.get(vocal.substring(1));
            } else
                announce = new VocalAnnounce(vocal);
            if (aliasName != null)
                _vocalAlias.put(aliasName, announce);
            if (announce != null)
                valid = true;
        }
    }

    /**
     * A phrase held as raw text until preload tokenizes it into SoundElements. After preload the
     * text is cleared, so the parsing runs at most once.
     */
    private class VocalAnnounce {
        String announce = null;
        SoundElement[] soundList = null;
        
        VocalAnnounce(String vocal) {
            if ((vocal != null) && (vocal.length() > 0))
                this.announce = vocal;
        }
        
        boolean preload() {
            String[] tokens = null;
            Sound tmpSound = null;
            int tmp = 0;
            int i = 0;
            int soundNum = 0;

            // Already parsed: nothing to do.
            if (this.soundList != null)
                return true;
            if (this.announce != null) {
                tokens = splitLine(this.announce, ' ');
                // Clearing the text means a phrase with no tokens ends with both announce and
                // soundList null, which addCommandToPlaylist treats as nothing to play.
                this.announce = null;
                for (i = 0; i < tokens.length; i++)
                    if (tokens[i] != null)
                        soundNum++;
                if (soundNum == 0)
                    return true;
                this.soundList = new SoundElement[soundNum];
                for (i = 0; i < this.soundList.length; i++)
                    this.soundList[i] = new SoundElement();
                soundNum = 0;
                for (i = 0; i < tokens.length; i++) {
                    if (tokens[i] == null)
                        continue;
                    // Placeholder ids: %* gives -30 (all arguments), %N with N from 1 to 20 gives
                    // -30-N (so %2 gives -32), %dist gives -10, %dist2 gives -11, %then gives -20,
                    // %then1 to %then3 give -21 to -23, %exit gives -2 and %X gives -3. Any other
                    // %-token keeps -1 and is skipped.
                    this.soundList[soundNum].id = -1;
                    if (tokens[i].charAt(0) == '%') {
                        if (tokens[i].equals("%*"))
                            this.soundList[soundNum].id = VOCAL_COMMAND_ARGUMENT_ID;
                        else if (tokens[i].startsWith("%dist")) {
                            this.soundList[soundNum].id = VOCAL_DISTANCE_ID;
                            // Only the sixth character is checked, so any token starting with
                            // "%dist2" selects the second distance phrase.
                            if ((tokens[i].length() > 5) && (tokens[i].charAt(5) == '2'))
                                this.soundList[soundNum].id = VOCAL_DISTANCE2_ID;
                        } else if (tokens[i].startsWith("%then")) {
                            this.soundList[soundNum].id = VOCAL_THEN_ID;
                            if (tokens[i].length() > 5) {
                                try {
                                    tmp = Integer.parseInt(tokens[i].substring(5));
                                    if ((tmp >= 1) && (tmp <= 3))
                                        this.soundList[soundNum].id = VOCAL_THEN_ID - tmp;
                                } catch (NumberFormatException nfe) {
                                }
                            }
                        } else if (tokens[i].equals("%exit"))
                            this.soundList[soundNum].id = VOCAL_EXIT_ID;
                        else if (tokens[i].equals("%X"))
                            this.soundList[soundNum].id = VOCAL_CROSS_ID;
                        else if (tokens[i].charAt(0) == '%') {
                            try {
                                tmp = Integer.parseInt(tokens[i].substring(1));
                                if ((tmp >= 1) && (tmp <= 20))
                                    this.soundList[soundNum].id = VOCAL_COMMAND_ARGUMENT_ID - tmp;
                            } catch (NumberFormatException nfe) {
                            }
                        }
                    } else {
                        // A plain word names a sound file, looked up in lowercase. If no .ogg or
                        // .wav file exists, the slot is set to null and skipped at playback.
                        tmpSound = getSound(tokens[i].toLowerCase());
                        if (tmpSound != null)
                            this.soundList[soundNum].key = tmpSound._id;
                        else
                            this.soundList[soundNum] = null;
                    }
                    soundNum++;
                }
            }
            return true;
        }
    }

    /**
     * One row of the distances file: a distance in meters, a first phrase in soundList, and an
     * optional second phrase in soundList2 used by %dist2.
     */
    private class VocalDistance extends VocalAnnounce {
        int distance = 0;
        String announce2 = null;
        SoundElement[] soundList2 = null;
        
        VocalDistance(int dist, String vocal1, String vocal2) {
            super(vocal1);
            this.distance = dist;
            if ((vocal2 != null) && (vocal2.length() > 0))
                this.announce2 = vocal2;
        }
        
        @Override
        boolean preload() {
            // The first phrase is parsed through the inherited preload before the second one.
            if (!super.preload())
                return false;
            String[] tokens = null;
            Sound tmpSound = null;
            int i = 0;
            int soundNum = 0;

            // Second phrase already parsed.
            if (this.soundList2 != null)
                return true;
            if (this.announce2 != null) {
                tokens = splitLine(this.announce2, ' ');
                this.announce2 = null;
                for (i = 0; i < tokens.length; i++)
                    if (tokens[i] != null)
                        soundNum++;
                if (soundNum == 0)
                    return true;
                this.soundList2 = new SoundElement[soundNum];
                soundNum = 0;
                for (i = 0; i < tokens.length; i++) {
                    if (tokens[i] == null)
                        continue;
                    // Placeholders are not expanded in the second phrase. Their slots, like those
                    // of unknown words, stay null and are skipped by addCommandToPlaylist.
                    if (tokens[i].charAt(0) != '%') {
                        tmpSound = getSound(tokens[i].toLowerCase());
                        if (tmpSound != null) {
                            this.soundList2[soundNum] = new SoundElement();
                            this.soundList2[soundNum].key = tmpSound._id;
                        }
                    }
                    soundNum++;
                }
            }
            return true;
        }
    }
    
    /**
     * One audio file under the current language folder. The key and the duration come from the
     * announce player; on failure _id becomes null, which getSound treats as not found.
     */
    private class Sound {
        private final String _fileName;
        private MDKey _id;
        
        /**
         * Default duration, replaced by the player's reported length once a key is created.
         */
        int duration = 200;
        
        Sound(String name) {
            _fileName = _currentLang + "/" + name;
            _id = MDKey.createSoundKey("com.teldefen.services.announceManager", _fileName);
            // The duration is queried only when a key exists, and a negative duration counts as a
            // load failure.
            if ((_id == null) || ((duration = _aplayer.getSoundDuration(_id)) < 0)) {
                _dbg.error("VocalAnnouncer::Sound: could not load sound '" + _fileName + "'");
                _id = null;
            }
        }
        
        void play(int timeout) {
            _dbg.print("VocalAnnouncer::Sound::play: --> " + _fileName + "(id:" + _id + ")");
            if (_id != null)
                _aplayer.play(_id, _cpn.param_priorityLevel(), duration + timeout + _additionnal_delay_timeout);
        }
        /**
         * Stops every playing instance of this sound; flushSounds calls it for each key in the
         * playlist.
         */
        void drop() {
            if (_id != null)
                _aplayer.stopAll(_id);
        }
    }

    //
    // private members
    //
    
    private Component _cpn = null;
    /**
     * Reads the distances and commands CSV files line by line.
     */
    private FileHandler _fh = null;
    private AnnouncePlayer _aplayer = null;
    private Debug _dbg = null;
    
    /**
     * Three caches kept in step: getSound fills all of them for each new sound, and loadLanguage
     * clears all of them, because a sound path depends on the language.
     */
    HashMap<MDKey, Sound> _soundMapById = new HashMap<MDKey, Sound>(40);
    HashMap<String, Sound> _soundMapByName = new HashMap<String, Sound>(40);
    HashMap<MDKey, String> _soundMapByNameInvert = new HashMap<MDKey, String>(40);
    
    /**
     * Sound keys of the announce being built or last played. It is rebuilt for each announce and
     * kept afterwards for replayLastAnnounce and repeat detection.
     */
    private final List<MDKey> _playlist = new ArrayList<MDKey>(10);
    /**
     * Bits raised by set_N on entries played since prepareAnnounce; entries whose if_not_N bit is
     * raised are skipped.
     */
    private byte _flags = 0;
    /**
     * Distance of the last played non-"more" entry. Only entries strictly below it can play, so
     * announces only move closer to the maneuver.
     */
    private int _lastDistance = -1;
    /**
     * Index into the template where the next scans start, which is the last played entry.
     */
    private int _lastDistanceId = 0;
    /**
     * Time at which the current sentence should end, that is, the start time plus the summed sound
     * durations. checkForAnnounce stays silent until then, and minsilence counts from it.
     */
    private int _lastAnnounceTime = 0;
    /**
     * Per-maneuver phase: START until the single "more" check, then MORE_DONE, which
     * crossCriterionValid turns into ANNOUNCE_CROSS or ANNOUNCE_DISTANCE.
     */
    private byte _status = 0;
    private AnnounceSettings_impl.NavInstr _currentInstr = null;
    private AnnounceSettings_impl.NavInstr _nextInstr = null;
    /**
     * Scales the speed-dependent trigger window in checkForAnnounce.
     */
    private int _announceAdvance = 0;
    /**
     * Set by replayLastAnnounce and consumed by the next checkForAnnounce call that is not waiting
     * on a playing sentence.
     */
    private boolean _askedReplay = false;
    /**
     * True while addThenAnnounce expands the next instruction's entry, so %exit reads that
     * instruction's roundabout exit.
     */
    private boolean _thenAnnounce = false;
    private String _currentLang = "";
    private int _currentSystem = -1;
    /**
     * Unit system of the commands file actually loaded. It is metric after the fallback to
     * commands.csv, and _setLanguage reloads the commands when it differs from _currentSystem.
     */
    private int _currentLangSystem = -1;

    /**
     * Command per action code, null when the commands file defines none for that code.
     */
    private final Command[] _commands = new Command[CODE_NUMBER];
    /**
     * Phrases named with "]*alias", reused by vocal cells starting with '*'. loadLanguage clears
     * it before each load.
     */
    private final HashMap<String, VocalAnnounce> _vocalAlias = new HashMap<String, VocalAnnounce>(15);
    /**
     * Distance phrases sorted by ascending distance, or null when the file has no rows or the load
     * failed.
     */
    private VocalDistance[] _distances = null;
    /**
     * Sentence handles filled by playSentence, kept so flushSounds can stop those sentences.
     */
    private final List _sentenceIds = new ArrayList();

    private static final byte DISTANCE_POSITION_EQUAL = 1;
    private static final byte DISTANCE_POSITION_NEAR = 2;
    private static final byte DISTANCE_POSITION_MORE = 4;
    private static final short DISTANCE_EQUAL_ERROR = 10;
    private static final byte DISTANCE_THEN_0 = 1;
    private static final byte DISTANCE_CROSS_TEST_NOT = 1;
    private static final byte DISTANCE_CROSS_TEST_LESSER = 2;
    private static final byte DISTANCE_CROSS_TEST_EQUAL = 3;
    private static final byte DISTANCE_CROSS_TEST_GREATER = 4;

    private static final byte STATUS_START = 0;
    private static final byte STATUS_MORE_DONE = 1;
    private static final byte STATUS_ANNOUNCE_CROSS = 2;
    private static final byte STATUS_ANNOUNCE_DISTANCE = 3;
    
    /**
     * Placeholder ids stored in SoundElement.id. The ranges matter: -20 to -23 are then variants,
     * and -30 down to -50 are command arguments.
     */
    private static final short VOCAL_EXIT_ID = -2;
    private static final short VOCAL_CROSS_ID = -3;
    private static final short VOCAL_DISTANCE_ID = -10;
    private static final short VOCAL_DISTANCE2_ID = -11;
    private static final short VOCAL_THEN_ID = -20;
    private static final short VOCAL_THEN3_ID = VOCAL_THEN_ID - 3;
    private static final short VOCAL_COMMAND_ARGUMENT_ID = -30;
    
    /**
     * Extra time added to each sentence timeout; the constructor raises it to at least 500.
     */
    private int _additionnal_delay_timeout = 700;
    
    //
    // constructors
    //
    
    VocalAnnouncer() {
        // All collaborators come from the Component singleton, which must exist before this object
        // is built.
        _cpn = Component.getInstance();
        _dbg = _cpn.getDebug();
        _dbg.init(1);
        _aplayer = _cpn.getAnnouncePlayer();
        _fh = _cpn.getFileHandler();

        _additionnal_delay_timeout = _cpn.param_additionnalDelayTimeout();
        // Values below 500 from the configuration are raised to 500.
        if (_additionnal_delay_timeout < 500)
            _additionnal_delay_timeout = 500;

        // Read once here, so later configuration changes are not seen.
        _announceAdvance = _cpn.param_announceAdvance();
    }
    
    //
    // private methods
    //
    
    private String[] splitLine(String line, char separator) {
        // Splits on one separator character into an array of separator count plus one. Empty
        // fields stay null instead of becoming "", for example "a,,b" gives ["a", null, "b"] and
        // ",a" gives [null, "a"]. A null or empty input returns null, so callers must check both
        // the array and its slots.
        int fieldNumber = 1;
        int i = 0;
        int fieldStartPos = 0;
        String[] fields = null;
        int pos = 0;
        
        if ((line == null) || (line.length() == 0))
            return null;
        
        for (i = 0; i < line.length(); i++)
            if (line.charAt(i) == separator)
                fieldNumber++;
        
        fields = new String[fieldNumber];
        
        for (i = 0; i < line.length(); i++) {
            if (line.charAt(i) == separator) {
                if ((i - fieldStartPos) > 0) {
                    fields[pos] = line.substring(fieldStartPos, i);
                }
                pos++;
                fieldStartPos = i + 1;
            }
        }
            
        // The text after the last separator becomes the final field, if it is non-empty.
        if ((i - fieldStartPos) > 0) {
            fields[pos] = line.substring(fieldStartPos, i);
        }
            
        return fields;
    }
    
    /**
     * Comma split that ignores commas inside double quotes. A field starting with a quote loses
     * its first and last characters, so "\"a,b\",c," gives ["a,b", "c", null]. Empty fields stay
     * null, and a null or empty line returns null.
     */
    private String[] extractCSVFields(String line) {
        int fieldNumber = 1;
        int i = 0;
        int fieldStartPos = 0;
        String[] fields = null;
        int pos = 0;
        boolean openQuote = false;
        
        if ((line == null) || (line.length() == 0))
            return null;
        
        // The first pass counts only commas outside quotes so that the array fits exactly; the
        // second pass resets the quote state and fills the fields.
        for (i = 0; i < line.length(); i++)
            if (line.charAt(i) == '"')
                openQuote = !openQuote;
            else if (!openQuote && (line.charAt(i) == ','))
                fieldNumber++;

        fields = new String[fieldNumber];

        openQuote = false;
        for (i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '"')
                openQuote = !openQuote;
            else if (!openQuote && (line.charAt(i) == ',')) {
                if ((i - fieldStartPos) > 0) {
                    if (line.charAt(fieldStartPos) == '"')
                        fields[pos] = line.substring(fieldStartPos + 1, i - 1);
                    else
                        fields[pos] = line.substring(fieldStartPos, i);
                }
                pos++;
                fieldStartPos = i + 1;
            }
        }
            
        if ((i - fieldStartPos) > 0) {
            if (line.charAt(fieldStartPos) == '"')
                fields[pos] = line.substring(fieldStartPos + 1, i - 1);
            else
                fields[pos] = line.substring(fieldStartPos, i);
        }
            
        return fields;
    }
    
    /**
     * Returns the cached sound for a name, or loads it by trying name.ogg first and then name.wav.
     * A name with neither file returns null and is not cached, so each later call retries the
     * lookup.
     */
    private Sound getSound(String soundName) {
        Sound tmpSound = null;
        
        tmpSound = _soundMapByName.get(soundName);
        if (tmpSound == null) {
            tmpSound = new Sound(soundName + ".ogg");
            if (tmpSound._id == null)
                tmpSound = new Sound(soundName + ".wav");
            if (tmpSound._id != null) {
                _soundMapByName.put(soundName, tmpSound);
                _soundMapByNameInvert.put(tmpSound._id, soundName);
                _soundMapById.put(tmpSound._id, tmpSound);
            } else
                tmpSound = null;
        }
        return tmpSound;
    }
    
    /**
     * Loads the distances CSV of the given system for _currentLang into _distances, sorted by
     * ascending distance. Returns false when the file cannot be opened, the header is wrong, or a
     * row lacks two fields or has an unreadable distance.
     */
    private boolean loadSystem(int system) {
        String line = "";
        int lineNum = 1;
        int pos = 0;
        String[] fields = null;
        VocalDistance tmpVocalDist = null;
        int tmpDistInt = 0;
        List<VocalDistance> distances = new ArrayList<VocalDistance>(100);
        String fileName = "";
        String configPath = "";
        BoolRef valid = new BoolRef();

        switch (system) {
            case VocalAnnouncer.SYSTEM_IMPERIAL_YARDS:
                fileName = "distances_yd.csv";
                break;
    
            case VocalAnnouncer.SYSTEM_IMPERIAL_FEET:
                fileName = "distances_ft.csv";
                break;

            case VocalAnnouncer.SYSTEM_METRIC:
            default:
                fileName = "distances.csv";
                break;
        }

        valid.value = true;
        // Uses the first config root, from param_configPath(0), (1) and so on, whose language
        // folder has a config directory. If none does, the path from the final call, the one
        // returned with valid set to false, is used.
        for (pos = 0; valid.value; pos++) {
            configPath = _cpn.param_configPath(pos, valid);
            if (valid.value) {
                File configDir = new File(configPath + "/" + _currentLang + "/config");
                if (configDir.isDirectory())
                    break;
            }
        }
        pos = 0;
        
        // Cleared first, so any failed load leaves no distance phrases.
        _distances = null;
        MDKey fileKey = MDKey.createFileManagerKey(_cpn.name(), configPath + "/" + _currentLang + "/config/" + fileName, 0, false);
        try {
            int res = 0;
            // A non-zero result from getFile means the file could not be opened.
            if ((res = _fh.getFile(fileKey)) != 0) {
                _dbg.error("VocalAnnouncer::loadSystem: cannot load '" + _currentLang + "' '" + fileName + "' file {" + res + "}");
                return false;
            }

            _dbg.print("VocalAnnouncer::loadSystem: Loading distances from file '" + _currentLang + "/config/" + fileName + "'");
            
            line = _fh.readFileLine(fileKey);
            // The header must begin with "value", and the header line itself is not treated as
            // data.
            if ((line == null) || !line.startsWith("\"value\",")) {
                _dbg.error("VocalAnnouncer::loadSystem: error while parsing '" + _currentLang + "' '" + fileName + "' file: line " + lineNum + ": unrecognized format");
                return false;
            }
    
            while ((line = _fh.readFileLine(fileKey)) != null) {
                lineNum++;
                fields = extractCSVFields(line);
                if ((fields == null) || fields.length < 2) {
                    _dbg.error("VocalAnnouncer::loadSystem: error while parsing '" + _currentLang + "' '" + fileName + "' file: line " + lineNum + ": invalid content line: " + line);
                    return false;
                }
                try {
                    tmpDistInt = convertDistanceToMeters(fields[0], system);
                } catch (ConfigFileFormatException e) {
                    _dbg.error("VocalAnnouncer::loadSystem: error while parsing '" + _currentLang + "' '" + fileName + "' file: line " + lineNum + ": invalid distance: " + line);
                    return false;
                }

                // Insertion from the end keeps the list ascending. A new row is placed before
                // existing rows with an equal distance, and addCommandToPlaylist picks the last of
                // such a run, so the earlier row in the file wins.
                for (pos = distances.size() - 1; pos >= 0; pos--) {
                    tmpVocalDist = distances.get(pos);
                    if (tmpDistInt > tmpVocalDist.distance)
                        break;
                }
                // Columns past the third are ignored, and a missing third column means there is no
                // second phrase.
                if (fields.length == 2)
                    distances.add(pos + 1, new VocalDistance(tmpDistInt, fields[1], null));
                else
                    distances.add(pos + 1, new VocalDistance(tmpDistInt, fields[1], fields[2]));
            }

            // An empty file still returns true, but leaves _distances null.
            if (distances.size() > 0) {
                _distances = new VocalDistance[distances.size()];
                distances.toArray(_distances);
            }
            
            return true;
        } finally {
            // Runs on every exit path, including the early returns, so the file is always
            // released.
            if (fileKey != null)
                _fh.releaseFile(fileKey);
        }
    }
    
    /**
     * Changes the unit system, falling back from feet to yards to metric when a distances file is
     * missing. After a successful load it calls _setLanguage with test false, which reloads the
     * commands only if their unit no longer matches. A language must already be set.
     */
    boolean setSystem(int system) {
        if ((system < 0) || (system > 2) || (_currentLang.length() < 2))
            return false;
        
        // Same system already active: no reload.
        if (_currentSystem == system)
            return true;
        while (system >= 0) {
            if (loadSystem(system)) {
                _currentSystem = system;
                _setLanguage(_currentLang, false);
                return true;
            }
            system--;
            // When the fallback reaches the system already in use, that system is kept and true is
            // returned. For example, with yards active and feet requested but missing, yards stays
            // active. If _currentSystem is -1, this also returns true once the loop passes 0,
            // leaving the system at -1.
            if (_currentSystem == system)
                return true; // system was to -1 from the beginning
        }
        
        // Reached only when every load failed while a system other than -1 was active. The system
        // becomes -1, which makes prepareAnnounce and checkForAnnounce refuse to work.
        _currentSystem = -1;
        return false;
    }

    /**
     * Reads the commands CSV for a language in two passes. The first pass collects every template
     * name, so a "call" row can name a template defined further down. The second pass fills the
     * templates and binds action codes. Shared state is cleared first, so a failed load leaves no
     * commands.
     */
    private boolean loadLanguage(String langCode) {
        String line = "";
        int pos = 0;
        int i = 0;
        String[] fields = null;
        String[] tokens = null;
        CommandTemplate curTemplate = null;
        CommandDistanceEntry tmpDistanceEntry = null;
        int curCode = -1;
        int commandsUnit = -1;
        String fileName = "";
        String configPath = "";
        
        _vocalAlias.clear();
        for (i = 0; i < _commands.length; i++)
            _commands[i] = null;

        _soundMapById.clear();
        _soundMapByName.clear();
        _soundMapByNameInvert.clear();

        // A system of -1, or any unknown value, loads the metric file.
        commandsUnit = _currentSystem;
        switch (commandsUnit) {
            case VocalAnnouncer.SYSTEM_IMPERIAL_YARDS:
                fileName = "commands_yd.csv";
                break;
    
            case VocalAnnouncer.SYSTEM_IMPERIAL_FEET:
                fileName = "commands_ft.csv";
                break;

            case VocalAnnouncer.SYSTEM_METRIC:
            default:
                commandsUnit = VocalAnnouncer.SYSTEM_METRIC;
                fileName = "commands.csv";
                break;
        }

        BoolRef valid = new BoolRef(true);
        // Same config-root search as in loadSystem, but for the requested language.
        for (int j = 0; valid.value; j++) {
            configPath = _cpn.param_configPath(j, valid);
            if (valid.value && (new File(configPath + "/" + langCode + "/config")).isDirectory())
                break;
        }
        MDKey fileKey = MDKey.createFileManagerKey(_cpn.name(), configPath + "/" + langCode + "/config/" + fileName, 0, false);
        int res = 0;
        // A missing unit-specific file falls back to commands.csv, whose distances are then parsed
        // as metric.
        if ((fileKey == null) || ((res = _fh.getFile(fileKey)) != 0)) {
            _dbg.warn("VocalAnnouncer::loadLanguage: failed to load " + configPath + "/" + langCode + "/config/" + fileName);
            fileName = "commands.csv";
            commandsUnit = VocalAnnouncer.SYSTEM_METRIC;
            fileKey = MDKey.createFileManagerKey(_cpn.name(), configPath + "/" + langCode + "/config/" + fileName, 0, false);
            if ((fileKey == null) || ((res = _fh.getFile(fileKey)) != 0)) {
                _dbg.error("VocalAnnouncer::loadLanguage: cannot load '" + langCode + "' profile");
                return false;
            }
        }
        try {
            _dbg.print("VocalAnnouncer::loadLanguage: Loading commands from file '" + langCode + "/config/" + fileName + "'");

            line = _fh.readFileLine(fileKey);
            // The header must match exactly, including quotes and column order.
            if ((line == null) || !line.equals("\"code\",\"distance\",\"vocal/iconid\",\"text\""))
                throw new ConfigFileFormatException("unrecognized file");

            String templateName = "";
            List<CommandTemplate> commandTemplateList = new ArrayList<VocalAnnouncer.CommandTemplate>();
            while ((line = _fh.readFileLine(fileKey)) != null) {
                fields = extractCSVFields(line);
                if ((fields == null) || (fields.length != 4))
                    throw new ConfigFileFormatException("invalid content line: '" + line + "'");
                // Template header rows have a name, no distance and no text. "template NAME"
                // declares a shared template, while a bare code name declares a template under
                // that code's own name.
                if ((fields[0] == null) || (fields[1] != null) || (fields[3] != null))
                    continue;
                if (fields[0].startsWith("template "))
                    templateName = fields[0].substring("template ".length());
                else
                    templateName = fields[0];
                commandTemplateList.add(new CommandTemplate(templateName));
            }
            // The file is released and reopened to read it again from the start for the second
            // pass.
            _fh.releaseFile(fileKey);
            
            fileKey = MDKey.createFileManagerKey(_cpn.name(), configPath + "/" + langCode + "/config/" + fileName, 0, false);
            if ((fileKey == null) || ((res = _fh.getFile(fileKey)) != 0)) {
                _dbg.error("VocalAnnouncer::loadLanguage: cannot load '" + langCode + "' profile");
                return false;
            }

            // Skips the header line again.
            line = _fh.readFileLine(fileKey);
            List<CommandDistanceEntry> commandDistanceEntryList = new ArrayList<VocalAnnouncer.CommandDistanceEntry>();
            while ((line = _fh.readFileLine(fileKey)) != null) {
                fields = extractCSVFields(line);
                if ((fields == null) || (fields.length != 4))
                    throw new ConfigFileFormatException("invalid content line: '" + line + "'");
                // A code with a distance cell is a command row. First the entries gathered for the
                // pending template are stored into it. Then a cell of "call NAME args..." binds
                // the code to the named template with those arguments; any other cell is ignored.
                if ((fields[0] != null) && (fields[1] != null)) {
                    if ((curTemplate != null) && (commandDistanceEntryList.size() > 0)) {
                        curTemplate.distanceEntries = new CommandDistanceEntry[commandDistanceEntryList.size()];
                        commandDistanceEntryList.toArray(curTemplate.distanceEntries);
                    }
                    // Unknown code names are skipped without error.
                    for (pos = 0; (pos < CODES.length) && !CODES[pos].equals(fields[0]); pos++);
                    if (pos >= CODES.length)
                        continue;
                    curCode = pos;
                    tokens = splitLine(fields[1], ' ');
                    // Skips null slots left by leading spaces to reach the first word.
                    for (pos = 0; (pos < tokens.length) && (tokens[pos] == null); pos++);
                    if ((tokens[pos] != null) && tokens[pos].equals("call")) {
                        for (pos++; (pos < tokens.length) && (tokens[pos] == null); pos++);
                        if (tokens[pos] == null)
                            continue;
                        for (i = 0; i < commandTemplateList.size(); i++) {
                            curTemplate = commandTemplateList.get(i);
                            if (curTemplate.name.equals(tokens[pos]))
                               break;
                        }
                        // A "call" to a name missing from the first pass stops the whole load.
                        if (i >= commandTemplateList.size())
                            throw new ConfigFileFormatException("cannot find definition of " + tokens[pos]);
                        
                        // The remaining words, joined by single spaces, become the command's
                        // argument string.
                        templateName = "";
                        for (pos++; pos < tokens.length; pos++)
                            if (tokens[pos] != null)
                                if (templateName.length() != 0)
                                    templateName = templateName.concat(" " + tokens[pos]);
                                else
                                    templateName = templateName.concat(tokens[pos]);
                        
                        _commands[curCode] = new Command(curTemplate, templateName);
                        curTemplate = null;
                    }
                    continue;
                } else if ((fields[0] == null) && (fields[1] != null) && (fields[2] != null)) {
                    if (curTemplate == null)
                        throw new ConfigFileFormatException("VocalAnnouncer::loadLanguage: cannot match distance entry with command or template: " + fields[1]);
                    tmpDistanceEntry = new CommandDistanceEntry(commandsUnit, fields[1], fields[2]);
                    if (tmpDistanceEntry.valid) {
                        // Inserting before the first shorter entry keeps the list in descending
                        // distance order, with equal distances in file order. prepareAnnounce
                        // relies on index 0 holding the largest distance.
                        for (pos = 0; pos < commandDistanceEntryList.size(); pos++)
                            if (commandDistanceEntryList.get(pos).distance < tmpDistanceEntry.distance)
                                break;
                        commandDistanceEntryList.add(pos, tmpDistanceEntry);
                    }
                    continue;
                } else if ((fields[0] != null) && (fields[1] == null) && (fields[3] == null)) {
                    // A new template header first stores the entries of the previous template,
                    // then starts an empty list.
                    if ((curTemplate != null) && (commandDistanceEntryList.size() > 0)) {
                        curTemplate.distanceEntries = new CommandDistanceEntry[commandDistanceEntryList.size()];
                        commandDistanceEntryList.toArray(curTemplate.distanceEntries);
                    }
                    curTemplate = null;
                    commandDistanceEntryList.clear();
                    if (fields[0].startsWith("template "))
                        templateName = fields[0].substring("template ".length());
                    else
                        templateName = fields[0];
                    
                    for (pos = 0; pos < commandTemplateList.size(); pos++) {
                        curTemplate = commandTemplateList.get(pos);
                        if (curTemplate.name.equals(templateName))
                           break;
                    }
                    if (pos >= commandTemplateList.size())
                        throw new ConfigFileFormatException("VocalAnnouncer::loadLanguage: cannot find definition of " + templateName);

                    // A header named after a code also binds that code directly to the template,
                    // with no arguments.
                    if (!fields[0].startsWith("template ")) {
                        for (pos = 0; (pos < CODES.length) && !CODES[pos].equals(fields[0]); pos++);
                        if (pos < CODES.length)
                            _commands[pos] = new Command(curTemplate, "");
                    }
                }
            }
            // Stores the entries of the last template in the file.
            if ((curTemplate != null) && (commandDistanceEntryList.size() > 0)) {
                curTemplate.distanceEntries = new CommandDistanceEntry[commandDistanceEntryList.size()];
                commandDistanceEntryList.toArray(curTemplate.distanceEntries);
            }
        } catch (ConfigFileFormatException fe) {
            _dbg.error("VocalAnnouncer::loadLanguage: error while parsing '" + langCode + "' configuration file: " + fe.getMessage());
            return false;
        } finally {
            _fh.releaseFile(fileKey);
        }
        
        // Records the unit of the file actually used, which may be metric after the fallback.
        this._currentLangSystem = commandsUnit;
        return true;
    }
    
    /**
     * Public entry point: loads the language, then reloads the distances for it through setSystem.
     */
    boolean setLanguage(String langCode) {
        return _setLanguage(langCode, true);
    }
    
    /**
     * Loads the commands for a language and makes it current. With test true it also forces
     * setSystem to reload the distances, starting from metric when no system was set yet. The
     * setSystem call passes test false, so the two methods do not recurse further.
     */
    private boolean _setLanguage(String langCode, boolean test) {
        String code = "";
        int system = -1;
        
        if ((langCode == null) || (langCode.length() < 2))
            return false;
        
        code = langCode;

        // Nothing to do when the language is unchanged and its commands already match the active
        // unit system.
        if ((_currentLangSystem == _currentSystem) && _currentLang.equals(code))
            return true;
        
        if (!loadLanguage(code)) {
            // A failed load clears the language, which disables announces until a successful load.
            this._currentLang = "";
            return false;
        }

        _currentLang = code;
        if (test) {
            system = _currentSystem;
            // Resetting to -1 keeps setSystem from returning early on an unchanged system, so the
            // new language's distances file is read.
            _currentSystem = -1;
            setSystem((system == -1) ? SYSTEM_METRIC :system);
        }
        return true;
    }

    /**
     * Starts a new maneuver. Returns -1 for a null instruction, -2 when no language or unit system
     * is ready, and 0 otherwise. It stores the current and next instructions and resets the phase,
     * the flags and the distance limit.
     */
    int prepareAnnounce(AnnounceSettings_impl.NavInstr current, AnnounceSettings_impl.NavInstr next) {
        if (current == null)
            return -1;

        if ((_currentLang.length() < 2) || (_currentSystem < 0))
            return -2;
        
        _currentInstr = current;
        _nextInstr = next;
        _status = STATUS_START;
        _lastDistance = -1;
        _flags = 0;
            
        if ((current.action >= 0) && (_commands[current.action] != null) && (_commands[current.action].template.distanceEntries != null)) {
            _lastDistanceId = 0;
            // Setting the limit one above the farthest entry lets every entry of the template
            // qualify on the first check.
            _lastDistance = _commands[current.action].template.distanceEntries[0].distance + 1;
        }

        return 0;
    }
    
    /**
     * Stops each sound of the current playlist and every sentence started since the last flush.
     * The playlist itself is kept, so replayLastAnnounce still works afterwards.
     */
    void flushSounds() {
        Sound sound = null;
        for (MDKey soundId : _playlist) {
            sound = _soundMapById.get(soundId);
            if (sound != null)
                sound.drop();
        }
            
        ListIterator<IntRef> itr = _sentenceIds.listIterator();
        while (itr.hasNext())
            _aplayer.stopSentence(itr.next().value);
        _sentenceIds.clear();
    }
    
    /**
     * Only requests a replay, which the next checkForAnnounce call performs. Returns false when
     * nothing has been played.
     */
    boolean replayLastAnnounce() {
        _askedReplay = false;
        if (_playlist.size() > 0)
            _askedReplay = true;
        return _askedReplay;
    }
    
    private List<MDKey> _lastPlaylist = null;
    /**
     * Sends _playlist to the player as one sentence and records when it should end. With canRepeat
     * false, a playlist identical to the previous one, compared key by key through toString, is
     * skipped and false is returned.
     */
    private boolean playAnnounce(boolean canRepeat) {
        Sound tmpSound = null;
        int totalDuration = 0;
        
        if (!canRepeat && (_lastPlaylist != null)) {
        	int size = _lastPlaylist.size();
        	if(size == _playlist.size()) {
        		boolean stop = true;
				for (int i = 0; i < size; i++) {
                    if (!_playlist.get(i).toString().equals(_lastPlaylist.get(i).toString())) {
						stop = false;
						break;
					}					
				}
        		if(stop) {
        			_dbg.warn("VocalAnnouncer::playAnnounce: skip repeated announce");
        			return false;
        		}
        	}
        }
        
        MDKey ids[] = new MDKey[_playlist.size()];
        
        // Keys without a cached sound are still sent, but add nothing to the duration estimate.
        for (int i = 0; i < _playlist.size(); i++) {
            MDKey id = _playlist.get(i);
            
            tmpSound = _soundMapById.get(id);

            ids[i] = id;
            if (tmpSound != null)
                totalDuration += tmpSound.duration;
        }

        IntRef value = new IntRef(0);
        // The timeout is the summed duration plus the extra delay, and value receives the sentence
        // handle that flushSounds later stops.
        _aplayer.playSentence(ids, _cpn.param_priorityLevel(), totalDuration + _additionnal_delay_timeout, -1, value);
        _sentenceIds.add(value);

        // Later checks stay silent until this time. For example, three sounds of 400 each push it
        // 1200 past now.
        _lastAnnounceTime = Time.getTime() + totalDuration;
        _lastPlaylist = new ArrayList<MDKey>(_playlist);
        
        return true;
    }
    
    /**
     * Appends the sound keys of an entry's phrase to _playlist, expanding placeholders: arguments
     * through args, distance phrases through distance, then-suffixes through addThenAnnounce, and
     * ordinals through crossNum or the roundabout exit. Returns false only when the phrase has no
     * tokens.
     */
    private boolean addCommandToPlaylist(CommandDistanceEntry entry, String[] args, int distance, int crossNum) {
        VocalAnnounce fullAnnounce = entry.announce;
        VocalDistance distanceAnnounce = null;
        SoundElement[] list = null;
        int i = 0;
        int j = 0;
        int soundId = 0;
        SoundElement soundElement = null;
        int tmp = 0;
        Sound tmpSound = null;
        
        if (fullAnnounce.soundList == null) {
            fullAnnounce.preload();
            if (fullAnnounce.soundList == null)
                return false;
        }

        for (i = 0; i < fullAnnounce.soundList.length; i++) {
            soundElement = fullAnnounce.soundList[i];
            if (soundElement == null)
                continue;
            if (soundElement.key != null) // normal sound
                _playlist.add(soundElement.key);
            else { // magic sound
                // An unrecognized %-token, id -1, plays nothing.
                if (soundElement.id >= -1)
                    continue;
                soundId = soundElement.id;
                // Ids -30 to -50 are arguments. -30 speaks every argument and -30-N speaks
                // argument N if it exists, so %2 with args ["a"] adds nothing. A command without
                // arguments makes these placeholders silent.
                if ((soundId <= VOCAL_COMMAND_ARGUMENT_ID) && (args != null)) {
                    tmp = VOCAL_COMMAND_ARGUMENT_ID - soundId;
                    if (tmp == 0)
                        for (j = 0; j < args.length; j++) {
                            tmpSound = getSound(args[j].toLowerCase());
                            if (tmpSound != null)
                                _playlist.add(tmpSound._id);
                        }
                    else {
                        if ((tmp - 1) < args.length) {
                            tmpSound = getSound(args[tmp - 1].toLowerCase());
                            if (tmpSound != null)
                                _playlist.add(tmpSound._id);
                        }
                    }
                } else if ((soundId == VOCAL_DISTANCE_ID) || (soundId == VOCAL_DISTANCE2_ID)) {
                    // pick the largest distance announce not above the given distance
                    for (j = 0; (j < _distances.length) && (_distances[j].distance <= distance); j++);
                    // For example, with distances 100, 200 and 500 and a distance of 350, the scan
                    // stops at index 2 and steps back to 200. A distance of 50 stops at index 0,
                    // which is kept, so the smallest phrase is used.
                    if (j > 0)
                        j--;
                    distanceAnnounce = _distances[j];
                    if (distanceAnnounce.soundList == null) {
                        distanceAnnounce.preload();
                        if (distanceAnnounce.soundList == null)
                            continue;
                    }

                    // %dist2 falls back to the first phrase when the row has no second one.
                    if ((soundId == VOCAL_DISTANCE_ID) || (distanceAnnounce.soundList2 == null))
                        list = distanceAnnounce.soundList;
                    else
                        list = distanceAnnounce.soundList2;
                    for (j = 0; j < list.length; j++) {
                        if (list[j] == null)
                            continue;
                        soundElement = list[j];
                        if (soundElement.key != null) // normal sound
                            _playlist.add(soundElement.key);
                    }
                } else if ((soundId <= VOCAL_THEN_ID) && (soundId >= VOCAL_THEN3_ID)) {
                    addThenAnnounce(soundId);
                } else if ((soundId == VOCAL_CROSS_ID) || (soundId == VOCAL_EXIT_ID)) {
                    if (soundId == VOCAL_EXIT_ID)
                        tmp = (_thenAnnounce ? _nextInstr : _currentInstr).roundAboutExitNumber.value;
                    else
                        tmp = crossNum;
                        
                    // Ordinal sound names: 1st, 2nd, 3rd, otherwise the number followed by "th",
                    // so 4 becomes "4th". A name without a sound file adds nothing.
                    switch (tmp) {
                        case 1:
                            tmpSound = getSound("1st");
                            break;
                        case 2:
                            tmpSound = getSound("2nd");
                            break;
                        case 3:
                            tmpSound = getSound("3rd");
                            break;
                        default:
                            tmpSound = getSound(tmp + "th");
                            break;
                    }
                    if (tmpSound != null)
                        _playlist.add(tmpSound._id);
                }
            }
        }
        return true;
    }
    
    /**
     * Checks an entry's cross-road test against nRoads. When not ignoring status, the first check
     * of a tested entry after the "more" phase also fixes the phase: exactly one road selects
     * distance wording, any other count selects cross wording. After that, "!X" entries fail in
     * the cross phase and counted tests fail in the distance phase, so one maneuver keeps one
     * style. Entries without a test always pass.
     */
    private boolean crossCriterionValid(CommandDistanceEntry entry, int nRoads, boolean ignoreStatus) {
        boolean res = false;
        
        if (!ignoreStatus && (_status == STATUS_MORE_DONE) && (entry.crossTest != 0)) {
            if (nRoads == 1)
                _status = STATUS_ANNOUNCE_DISTANCE;
            else
                _status = STATUS_ANNOUNCE_CROSS;
        }
        switch (entry.crossTest) {
            case DISTANCE_CROSS_TEST_NOT:
                // With ignoreStatus, used for then-announces, only the road count matters.
                if (ignoreStatus || (_status != STATUS_ANNOUNCE_CROSS))
                    res = true;
                break;
            case DISTANCE_CROSS_TEST_EQUAL:
                if ((ignoreStatus || (_status != STATUS_ANNOUNCE_DISTANCE)) && (nRoads == entry.crossNum))
                    res = true;
                break;
            case DISTANCE_CROSS_TEST_GREATER:
                if ((ignoreStatus || (_status != STATUS_ANNOUNCE_DISTANCE)) && (nRoads > entry.crossNum))
                    res = true;
                break;
            case DISTANCE_CROSS_TEST_LESSER:
                if ((ignoreStatus || (_status != STATUS_ANNOUNCE_DISTANCE)) && (nRoads < entry.crossNum))
                    res = true;
                break;
            default:
                res = true;
        }
        return res;
    }

    /**
     * Called repeatedly with the remaining distance. Returns -1 when not ready, 1 when a
     * distance-phase announce was played, and 0 otherwise. The first call after prepareAnnounce
     * only considers "more" entries. Later calls look for the first closer entry whose trigger
     * window contains the distance and whose flags, cross test and silence rules allow it.
     */
    int checkForAnnounce(int distance, int speed, int nLeft, int nRight, boolean canRepeat) {
        CommandTemplate template = null;
        CommandDistanceEntry distanceEntry = null;
        int nRoads = 0;
        int i = 0;
        int curTime = Time.getTime();
        int distanceError = DISTANCE_EQUAL_ERROR;

        if ((_currentLang.length() < 2) || (_currentSystem < 0) || (_currentInstr == null))
            return -1;
        
        // Stay silent while the previous sentence is expected to still be playing.
        if (curTime < _lastAnnounceTime)
            return 0;

        if (_askedReplay) {
            // A requested replay plays even an identical playlist.
            playAnnounce(true);
            _askedReplay = false;
        }
        
        if ((_currentInstr.action < 0) || (_commands[_currentInstr.action] == null) || (_commands[_currentInstr.action].template.distanceEntries == null))
            return 0;
        template = _commands[_currentInstr.action].template;
        
        if (N_ROADS_TYPE[_currentInstr.action] == -1)
            nRoads = nLeft;
        else if (N_ROADS_TYPE[_currentInstr.action] == 1)
            nRoads = nRight;

        if (_status == STATUS_START) {
            // check if the "more" one can be announced
            for (i = _lastDistanceId; i < template.distanceEntries.length; i++) {
                distanceEntry = template.distanceEntries[i];
                if (((distanceEntry.position & DISTANCE_POSITION_MORE) != 0) && (distanceEntry.distance <= distance) && crossCriterionValid(distanceEntry, nRoads, false))
                    break;
            }
            if ((distanceEntry != null) && (i < template.distanceEntries.length)) {
                _playlist.clear();
                _flags |= distanceEntry.flagSet;
                addCommandToPlaylist(distanceEntry, _commands[_currentInstr.action].arguments, distance, nRoads);
                playAnnounce(canRepeat);
            }
            _status = STATUS_MORE_DONE;
            return 0;
        }
        
        // Entries are in descending distance order, so the scan runs from far to near.
        for (i = _lastDistanceId; i < template.distanceEntries.length; i++) {
            distanceEntry = template.distanceEntries[i];
            if ((distanceEntry.position & DISTANCE_POSITION_MORE) != 0)
                continue;
            
            // compute error: announce advance * speed
            distanceError = (int)((speed / 3600.0) * _announceAdvance) + 1;
            // Entries at or above the last played distance were already handled, and entries above
            // the current distance have been passed.
            if ((distanceEntry.distance >= _lastDistance) || (distanceEntry.distance > distance)) {
                continue;
            }
            // Not reached yet; every later entry is nearer, so none can match either.
            if ((distanceEntry.distance + distanceError < distance)) {
                break;
            }
            
            // check equal
            if ((distanceEntry.position & DISTANCE_POSITION_EQUAL) != 0) {
                // tighter error for "equal" entries
                distanceError = (int)((speed / 7.2)) + 1;
                if (distanceEntry.distance + distanceError < distance) {
                    break;
                }
            }
            // Skips entries blocked by a raised flag, entries with then bits, which
            // addThenAnnounce uses, and entries whose cross test fails.
            if (((_flags & distanceEntry.flagCheck) != 0) || (distanceEntry.thenType != 0) || !crossCriterionValid(distanceEntry, nRoads, false)) {
                continue;
            }
            
            // check silent delay
            if (curTime < _lastAnnounceTime + (distanceEntry.minSilence * 1000)) {
                continue;
            }
            
            _flags |= distanceEntry.flagSet;

            _playlist.clear();
            // The entry's own distance, not the measured one, selects the spoken distance phrase,
            // so the wording matches the trigger point.
            addCommandToPlaylist(distanceEntry, _commands[_currentInstr.action].arguments, distanceEntry.distance, nRoads);
            playAnnounce(canRepeat);

            _lastDistance = distanceEntry.distance;
            // Later scans resume here, and the distance limit excludes this entry from playing
            // again.
            _lastDistanceId = i;
            return 1;
        }
        
        return 0;
    }

    /**
     * Appends the next instruction's phrase for a then placeholder. %then uses the last entry, in
     * descending order, carrying "then". %thenN uses the first entry carrying bit N, falling back
     * to a plain "then" entry. Cross tests use the next instruction's road count and ignore the
     * phase. Returns false when nothing fits.
     */
    private boolean addThenAnnounce(int thenType) {
        CommandTemplate template = null;
        CommandDistanceEntry distanceEntry = null;
        CommandDistanceEntry then0Entry = null;
        int i = 0;
        int nRoads = 0;
        
        if (_nextInstr == null)
            return false;
        if ((_nextInstr.action < 0) || (_commands[_nextInstr.action] == null) || (_commands[_nextInstr.action].template.distanceEntries == null))
            return false;
        template = _commands[_nextInstr.action].template;
        
        if (N_ROADS_TYPE[_nextInstr.action] == -1)
            nRoads = _nextInstr.nLeft.value;
        else if (N_ROADS_TYPE[_nextInstr.action] == 1)
            nRoads = _nextInstr.nRight.value;

        for (i = 0; i < template.distanceEntries.length; i++) {
            distanceEntry = template.distanceEntries[i];
            if (!crossCriterionValid(distanceEntry, nRoads, true))
                continue;
            if ((distanceEntry.thenType & DISTANCE_THEN_0) != 0)
                then0Entry = distanceEntry;
            // For plain %then (-20) this never breaks, so the loop always ends at the fallback.
            // For %then2, the bit tested is 1 << 2 = 4, set by "then2".
            if ((thenType != VOCAL_THEN_ID) && ((distanceEntry.thenType & (1 << (VOCAL_THEN_ID - thenType))) != 0))
                break;
        }
        if (i >= template.distanceEntries.length) {
            if (then0Entry != null)
                distanceEntry = then0Entry;
            else
                distanceEntry = null;
        }

        if (distanceEntry != null) {
            // The previous value is saved and restored, so %exit reads the next instruction only
            // while this entry is expanded.
            boolean prevThen = _thenAnnounce;
            _thenAnnounce = true;
            addCommandToPlaylist(distanceEntry, _commands[_nextInstr.action].arguments, distanceEntry.distance, nRoads);
            _thenAnnounce = prevThen;
            return true;
        }
        return false;
    }
        
}
