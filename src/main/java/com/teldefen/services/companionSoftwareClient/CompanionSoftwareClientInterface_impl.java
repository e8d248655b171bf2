/*
 * Implements the version-reporting and export-listing Port as one eagerly created static instance.
 * The version methods walk the VersionManager records from a reset call onward and fold them into
 * org.json objects. getListOfComponentFromBox also adds one map entry per country from
 * CartoGeoCode when that service is present. listExport presents the files of every configured
 * export directory as one virtual newline-separated text. It keeps a cursor between calls so a
 * caller can read that text in consecutive slices by byte offset. The export directory list is
 * read once, from the component parameters, when the instance is built.
 */
package com.teldefen.services.companionSoftwareClient;

import com.teldefen.services.carto.CartoGeoCode;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.fileManager.File;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.versionManager.VersionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompanionSoftwareClientInterface_impl extends CompanionSoftwareClientInterface {

    private final Component _cpn;
    private final Debug _dbg;

    /* Default buffer size */
    private static final int SMALL_BUFFER_SIZE = 200;
    
    /* Morpheus versioning keywords */
    private static final String RAW_VERSION_KEY = "rawinfo";
    private static final String SYSTEM_INFO_KEY = "system_info";
    private static final String NAME_KEY = "name";
    private static final String VERSION_KEY = "version";
    private static final String CATEGORY_KEY = "category";
    private static final String DEVICE_KEY = "device";
    private static final String INFO_KEY = "info";
    private static final String LANGUAGE_KEY = "language";
    private static final String COUNTRY_KEY = "country";
    private static final String COMPONENTS_KEY = "components";
    private static final String MAP_CATEGORY = "Maps";
    private static final String SYSTEM_CATEGORY = "System";
    private static final String APPLICATION_CATEGORY = "Application";
    private static final String MD_APPLICATION_CATEGORY = "MD Application";
    private static final String USER_APPLICATION_CATEGORY = "External Application";
    private static final String DEFAULT_LANGUAGE = "EN";
    private static final String DEFAULT_COUNTRY = "EN";
    private static final int MAX_ITEMS = 10;
    private static final int COUNTRY_ITEM_CLASS = 0;
    private static final String OS_NAME = "Morpheus OS";

    /* Lists export variable */
    private final List<String> _exportDirList = new ArrayList<String>();

    /**
     * Cursor shared across listExport calls: the directory being listed, its file names, the index
     * of the next name to take, and the directory's index. It also holds the byte offset in the
     * virtual text where _lastExportFileName starts, and _lastRet, which is false once the current
     * directory is exhausted.
     */
    private String _currentListedDir = "";
    private static String[] _filesList = null;
    private int _currentListedDirIndex = 0;
    private static int _currentIndex = 0;
    private int _currentFileNameOffset = 0;
    private boolean _lastRet = true;
    private final BuffRef _lastExportFileName = new BuffRef(SMALL_BUFFER_SIZE);

    /* variable for the singleton */
    private static CompanionSoftwareClientInterface_impl _instance = new CompanionSoftwareClientInterface_impl();

    /**
     * Runs when the static instance is created, so the debug level and export directories come
     * from the parameters at class initialisation.
     */
    private CompanionSoftwareClientInterface_impl() {
        _cpn = Component.getInstance();
        _dbg = _cpn.getDebug();
        _dbg.init(_cpn.param_debugLevel());
        readExportDirs();
    }

    static CompanionSoftwareClientInterface_impl getInstance() {
        return _instance;
    }

    @Override
    public boolean getRawListOfComponentsFromBox(final BuffRef version) {
        VersionManager versionManager = Component.getInstance().getVersionManager();
        final JSONObject versionObject = new JSONObject();
        final BuffRef device = new BuffRef(SMALL_BUFFER_SIZE);
        final BuffRef version1 = new BuffRef(SMALL_BUFFER_SIZE);
        final BuffRef category = new BuffRef(SMALL_BUFFER_SIZE);
        final BuffRef info = new BuffRef(SMALL_BUFFER_SIZE);
        boolean reset = true;
        int ret = -1;
        do {
            ret = versionManager.next(device.clear(), version1.clear(), category.clear(), info.clear(), reset);
            JSONObject temp = new JSONObject();
            try {
                temp.put(DEVICE_KEY, device.toString());
                temp.put(VERSION_KEY, version1.toString());
                temp.put(CATEGORY_KEY, category.toString());
                temp.put(INFO_KEY, info.toString());
                versionObject.accumulate(RAW_VERSION_KEY, temp);
            } catch (final JSONException e) {
                System.err.println("CompanionSoftwareClientInterface_impl::getRawListOfComponentsFromBox " + e.getMessage());
                version.clear();
                version.append(versionObject.toString());
                return false;
            }
            reset = false;
        } while (ret == 0);
        version.clear();
        version.append(versionObject.toString());
        return true;
    }

    @Override
    public boolean getListOfComponentFromBox(final BuffRef versionJSON) {
        final JSONObject systemInfo = new JSONObject();
        final JSONObject versionObject = new JSONObject();
        versionJSON.clear();
        try {
            systemInfo.put(LANGUAGE_KEY, DEFAULT_LANGUAGE);
            systemInfo.put(COUNTRY_KEY, DEFAULT_COUNTRY);
            fillSoftwareVersion(systemInfo);
            fillMapVersion(systemInfo);
            fillApplicationVersion(systemInfo);
            versionObject.put(SYSTEM_INFO_KEY, systemInfo);
            versionJSON.append(versionObject.toString());
            return true;
        } catch (JSONException e) {
            System.err.println("CompanionSoftwareClientInterface_impl::getListOfComponentFromBox " + e.getMessage());
            return false;
        }
    }

    private void fillSoftwareVersion(final JSONObject systemInfo) throws JSONException {
        VersionManager versionManager = Component.getInstance().getVersionManager();
        final BuffRef version1 = new BuffRef(SMALL_BUFFER_SIZE);
        final JSONObject temp = new JSONObject();
        versionManager.getSoftwareVersion(version1);
        temp.put(NAME_KEY, OS_NAME);
        temp.put(VERSION_KEY, version1.toString());
        temp.put(CATEGORY_KEY, SYSTEM_CATEGORY);
        systemInfo.accumulate(COMPONENTS_KEY, temp);
    }

    /**
     * Walks the VersionManager records the same way as getRawListOfComponentsFromBox but keeps
     * only the two application categories. External Application is reported as Application, while
     * MD Application keeps its name.
     */
    private void fillApplicationVersion(final JSONObject systemInfo) throws JSONException {
        VersionManager versionManager = Component.getInstance().getVersionManager();
        final BuffRef device = new BuffRef(SMALL_BUFFER_SIZE);
        final BuffRef version1 = new BuffRef(SMALL_BUFFER_SIZE);
        final BuffRef category = new BuffRef(SMALL_BUFFER_SIZE);
        final BuffRef info = new BuffRef(SMALL_BUFFER_SIZE);
        int ret = -1;
        boolean reset = true;
        do {
            ret = versionManager.next(device.clear(), version1.clear(), category.clear(), info.clear(), reset);
            if (category.toString().equals(USER_APPLICATION_CATEGORY) || category.toString().equals(MD_APPLICATION_CATEGORY)) {
                final JSONObject temp = new JSONObject();
                temp.put(NAME_KEY, device.toString());
                temp.put(VERSION_KEY, version1.toString());
                temp.put(CATEGORY_KEY, category.toString().equals(USER_APPLICATION_CATEGORY) ? APPLICATION_CATEGORY : MD_APPLICATION_CATEGORY);
                systemInfo.accumulate(COMPONENTS_KEY, temp);
            }
            reset = false;
        } while (ret == 0);
    }

    /**
     * Adds one Maps entry per country the geocoder matches, all sharing the resource version;
     * without a CartoGeoCode service nothing is added.
     */
    private void fillMapVersion(final JSONObject systemInfo) throws JSONException {
        final CartoGeoCode cartoGeocode = Component.getInstance().getCartoGeoCode();
        int addressLocator;
        if (cartoGeocode != null) {
            final VersionManager versionManager = Component.getInstance().getVersionManager();
            final BuffRef version1 = new BuffRef(SMALL_BUFFER_SIZE);
            versionManager.getResourceVersion(version1);
            final String mapVersion = version1.toString();
            final BuffRef buf = new BuffRef(128);
            addressLocator = cartoGeocode.createAddressLocator();
            cartoGeocode.setLanguageCode(addressLocator, DEFAULT_LANGUAGE);
            cartoGeocode.findItems(addressLocator, COUNTRY_ITEM_CLASS, "", MAX_ITEMS);
            final int numberofCountries = cartoGeocode.getNumberOfMatchingItems(addressLocator);
            int i;
            for (i = 0; i < numberofCountries; i++) {
                JSONObject mapComponent = new JSONObject();
                cartoGeocode.getNthItem(addressLocator, i, buf);
                mapComponent.put(NAME_KEY, buf.toString());
                mapComponent.put(VERSION_KEY, mapVersion);
                mapComponent.put(CATEGORY_KEY, MAP_CATEGORY);
                systemInfo.accumulate(COMPONENTS_KEY, mapComponent);
                // Cleared after each item so the next getNthItem starts from an empty buffer.
                buf.clear();
            }
        }
    }

    /**
     * Asks for parameter indices 0, 1, 2, ... and stops at the first one flagged invalid, so a gap
     * ends the list. When at least one directory exists, the cursor starts at the first one.
     */
    private void readExportDirs() {
        final BoolRef isValid = new BoolRef(false);
        int i = 0;
        String dir;
        do {
            dir = _cpn.param_exportDirs(i++, isValid);
            if (isValid.value) {
                _exportDirList.add(dir);
                _dbg.debug("CompanionSoftwareClientInterface_impl::readExportDirs adding directory {" + dir + "}");
            }
        } while (isValid.value);
        if (_exportDirList.size() > 0) {
            _currentListedDir = _exportDirList.get(0);
            _currentListedDirIndex = 0;
        }
    }

    @Override
    public synchronized int listExport(final BuffRef buffer, final int offset, final int size) {
        try {
            if (_exportDirList == null) {
                _dbg.error("CompanionSoftwareClientInterface_impl::listExport _exportDirList{null}");
                return -1;
            }
            if (_exportDirList.size() < 1) {
                _dbg.warn("CompanionSoftwareClientInterface_impl::listExport there is no directory to list");
                return 0;
            }
            final int nbreListedDirs = _exportDirList.size();
            final FileHandler fh = Component.getInstance().getFileHandler();
            buffer.clear();
            _dbg.print("CompanionSoftwareClientInterface_impl::listExport called. buffer.length=" + buffer.length() + " offset=" + offset + " size=" + size + " nbreListedDirs=" + nbreListedDirs);
            int appendedBytes = 0;
            if (size < 1 || offset < 0) {
                return -1;
            }
            // A backward offset or an empty current name restarts from the first directory at
            // offset 0. After a full walk the stored name is empty, so the next call rescans from
            // the start and skips forward to offset.
            boolean reset = offset < _currentFileNameOffset || _lastExportFileName.length() == 0;
            _dbg.print("CompanionSoftwareClientInterface_impl::listExport reset is : " + reset);
            // Continues while room is left and either the current directory still has a name or
            // another directory follows; a pending reset forces one pass to reload the cursor.
            while ((appendedBytes < size && (_lastRet || (_currentListedDirIndex < nbreListedDirs - 1))) || reset) {
                // Copies from the current name when the read position offset + appendedBytes lies
                // in [_currentFileNameOffset, _currentFileNameOffset + name length).
                if (offset + appendedBytes < (_currentFileNameOffset + _lastExportFileName.length()) && offset + appendedBytes >= _currentFileNameOffset && !reset && _lastRet) {
                    final int remainingBytes = _lastExportFileName.length() + _currentFileNameOffset - offset - appendedBytes;
                    final int bufferReadOffset = (offset + appendedBytes - _currentFileNameOffset);
                    // The strict < writes the name and its newline only when both fit. If the rest
                    // of the name exactly fills size, as with ab and size 2, only the name bytes
                    // go out; the newline is written by a next call at that offset through the
                    // check below.
                    if (appendedBytes + remainingBytes < size) {
                        buffer.append(_lastExportFileName, bufferReadOffset, remainingBytes);
                        buffer.append((byte) '\n');
                        appendedBytes += (remainingBytes + 1);
                    } else {
                        // Truncates at size; a later call whose offset falls inside the same name
                        // copies the rest.
                        buffer.append(_lastExportFileName, bufferReadOffset, (size - appendedBytes));
                        appendedBytes = size;
                    }
                } else {
                    if (reset) {
                        _currentListedDir = _exportDirList.get(0);
                        _currentListedDirIndex = 0;
                        _currentIndex = 0;
                        _filesList = File.list(fh, _currentListedDir);
                        _dbg.debug("CompanionSoftwareClientInterface_impl::listExport reset at '" + _currentListedDir + "' with " + ((_filesList != null) ? _filesList.length : "0") + "");
                        _currentFileNameOffset = 0;
                        _lastRet = true;
                    } else if (_lastRet) {
                        // Steps past the current name and its newline. If the read position sits
                        // exactly on that newline, the newline is written here. A forward jump in
                        // offset walks names through this branch without writing them.
                        _currentFileNameOffset += _lastExportFileName.length() + 1;
                        if (offset + appendedBytes == _currentFileNameOffset - 1) {
                            buffer.append("\n");
                            appendedBytes++;
                        }
                        _dbg.debug("CompanionSoftwareClientInterface_impl::listExport lastRet at '" + _currentListedDir + "' with " + ((_filesList != null) ? _filesList.length : "0") + "");
                    } else if (!_lastRet && (_currentListedDirIndex < nbreListedDirs - 1)) {
                        _currentListedDir = _exportDirList.get(++_currentListedDirIndex);
                        _currentIndex = 0;
                        _filesList = File.list(fh, _currentListedDir);
                        _lastRet = true;
                        _dbg.debug("CompanionSoftwareClientInterface_impl::listExport next dir at '" + _currentListedDir + "' with " + ((_filesList != null) ? _filesList.length : "0") + "");
                    }
                    _lastExportFileName.clear();
                    // An exhausted or missing file list leaves the name empty and marks the
                    // directory done. That either ends the loop or, on the next pass, opens the
                    // next directory.
                    if (_filesList != null && _currentIndex < _filesList.length) {
                        _lastExportFileName.append(_filesList[_currentIndex++]);
                    } else {
                        _lastRet = false;
                    }
                    reset = false;
                    _dbg.print("CompanionSoftwareClientInterface_impl::listExport _currentFileNameOffset=" + _currentFileNameOffset);
                    if (!_lastRet && _currentListedDirIndex >= nbreListedDirs - 1) {
                        _dbg.print("CompanionSoftwareClientInterface_impl::listExport last file found");
                    }
                }
                _dbg.print("CompanionSoftwareClientInterface_impl::listExport appendedBytes=" + appendedBytes);
            }
            _dbg.print("CompanionSoftwareClientInterface_impl::listExport loop ends. Output is : " + buffer.toString());
            return appendedBytes;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
