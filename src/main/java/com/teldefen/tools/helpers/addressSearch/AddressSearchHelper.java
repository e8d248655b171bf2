/*
 * Runs a multi-tab address entry (country, city or post code, road, road number or intersection,
 * POI) on top of a geocoder, through one shared instance that must be set up with init before show
 * starts each search. Each edit goes to onEdit, which asks the completion thread for matches with
 * this helper as the receiver. Results come back in findItemsResult, which drops stale ones, falls
 * back from city to post code searches, fills _completeList and pushes the list and a suggestion
 * to the keyboard proxy. onSelected stores each choice in _address, clears the fields that depend
 * on it, and enables the later tabs. endSearchResult adds coordinates to the finished address and
 * passes it to the listener given to show.
 */
package com.teldefen.tools.helpers.addressSearch;

import com.teldefen.services.carto.CartoGeoCode;
import com.teldefen.services.carto.CartoNavInfo;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.helpers.location.Location;
import com.teldefen.tools.helpers.location.LocationI;
import com.teldefen.tools.mui.OnEditListener;
import com.teldefen.tools.mui.WLabel;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion type codes used throughout are 0 country, 10 city, 11 and 12 post code, 20 road, 21
 * POI, 30 road number and 31 intersection. onStartEditing maps each tab to one of these, and
 * resetAddressValues treats them as tiers by their tens.
 */
public final class AddressSearchHelper implements IAddressCompletion, OnEditListener {

    /**
     * Match count asked for per keystroke search and per post code fallback; country lists ask for
     * 999 and the re-select lookups ask for 1.
     */
    private static final int MAX_RESULT = 50;

    /**
     * Tab enum
     *  - TAB_COUNTRY
     *  - TAB_CITY
     *  - TAB_ROAD
     *  - TAB_ROAD_NUMBER
     *  - TAB_POI
     *  - TAB_INTERSECT
     */
    public static enum ADDRESS_TAB {
        TAB_COUNTRY,
        TAB_CITY,
        TAB_ROAD,
        TAB_ROAD_NUMBER,
        TAB_POI,
        TAB_INTERSECT
    }

    private CartoNavInfo _cartoNavInfo;
    private CartoGeoCode _cartoGeoCode;
    private DB _db;

    /**
     * Locator handle created once in init; show uses it to read the first country straight from
     * the geocoder when no country is known.
     */
    private int _addressLocator;

    /**
     * Set only after all three services are stored; show and initCountryCode return early while it
     * is false.
     */
    private boolean _isInit = false;

    /**
     * Static, so the texts written by the static setters are what the instance getters return;
     * nothing in this class writes them itself.
     */
    private static String _keyboardEnterCity;
    private static String _keyboardEnterIntersection;
    private static String _keyboardEnterPOI;
    private static String _keyboardEnterNumber;
    private static String _keyboardEnterStreet;

    private KeyboardValidateListener _keyboardValidateListener;

    /**
     * Completion type of the tab being edited, replaced by resetCompletionList on every tab
     * change; it starts at 10, the city type.
     */
    private int _completionType = 10;
    /**
     * Type of the last result received, even one from an auto-select lookup. It stays -1 until the
     * first result, and getHistoricText then logs and returns empty strings.
     */
    private int _lastFoundCompletionType = -1;

    private AddressCompletionThread _th;

    /**
     * Last accepted match list. onSelected indexes into it, while each element's own getIndex is
     * what goes to the thread's selectItem.
     */
    private final List<AddressResultElt> _completeList = new ArrayList<AddressResultElt>();
    /**
     * Completion type the list was filled for, so arrayContainPattern ignores a list left over
     * from another tab.
     */
    private int _completeListType;

    /**
     * _address holds the chosen values and _lastTypeAddress the text typed before each choice;
     * _defaultAddress holds prefill values that onStartEditing hands out once and then clears.
     */
    private LocationI _address;
    private LocationI _defaultAddress;
    private LocationI _lastTypeAddress;

    private IKeyboardProxy _keyboardProxy = null;
    /**
     * _countryList and _countryCodeList are parallel: code i belongs to country name i and may be
     * null when no code was found.
     */
    private String[] _countryList = null;
    private String _selectedCountry = "";

    private String[] _countryCodeList = null;
    private String _languageCode = "";

    /**
     * Latest text from onEdit; findItemsResult drops any result whose pattern differs from it, and
     * resetCompletionList empties it on each tab change.
     */
    private String _lastTextEdit = "";

    public static final AddressSearchHelper INSTANCE = new AddressSearchHelper();
    /**
     * Enable bits for IKeyboardProxy.setEnableTab; they start at bit 1, so the values are 2, 4, 8,
     * 16 and 32.
     */
    public static final int ENABLE_TAB_COUNTRY              = 1 << 1;
    public static final int ENABLE_TAB_CITY                 = 1 << 2;
    public static final int ENABLE_TAB_ROAD                 = 1 << 3;
    public static final int ENABLE_TAB_ROAD_NUMBER          = 1 << 4;
    public static final int ENABLE_TAB_POI                  = 1 << 5;

    private AddressSearchHelper() {} // singleton, use INSTANCE

    /**
     * init manager
     * @param cartoGeoCode CartoGeoCode geocoder
     * @param cartoNavInfo CartoNavInfo car
     * @param db DB db
     */
    public synchronized void init(CartoGeoCode cartoGeoCode, CartoNavInfo cartoNavInfo, DB db) {
        // Repeated calls are ignored, so the services from the first successful call stay in
        // place.
        if (_isInit) {
            return;
        }

        // A null argument leaves _isInit false, so later show calls log and return.
        if (cartoGeoCode == null || cartoNavInfo == null || db == null) {
            System.err.println("AddressSearchHelper.init cartoGeoCode == null || cartoNavInfo == null || db == null");
            return;
        }

        // The completion thread is a shared instance bound to the same geocoder as this helper.
        _th = AddressCompletionThread.getInstance();
        _th.init(cartoGeoCode);
        _cartoNavInfo = cartoNavInfo;
        _cartoGeoCode = cartoGeoCode;
        _db = db;

        _addressLocator = _cartoGeoCode.createAddressLocator();

        _isInit = true;

        // Must come after _isInit is set, because initCountryCode returns at once while it is
        // false.
        initCountryCode();

        System.out.println("AddressSearchHelper::init done");
    }

    /**
     * Loads the list of country names and their country codes from the geocoder.
     */
    private void initCountryCode() {
        if (!_isInit) {
            System.err.println("AddressSearchHelper.initCountryCode _init false");
            return;
        }

        // A separate locator keeps the country listing apart from the locator that show uses.
        int searchKey = _cartoGeoCode.createAddressLocator();

        _cartoGeoCode.setLanguageCode(searchKey, "");

        if (searchKey != -1) {
            // Read the list of countries
            _cartoGeoCode.findItems(searchKey, 0, "", 500);

            // Put it in memory
            String[] countryNameList = null;
            String[] countryCodeList = null;

            // The match count sizes both arrays, so every name slot is filled by the first loop.
            int numberOfMatchingItems = _cartoGeoCode.getNumberOfMatchingItems(searchKey);

            // With no matches both arrays stay null, and getCountriesList and
            // getCountriesIconsList then return null.
            if (numberOfMatchingItems > 0) { // Create list

                countryNameList = new String[numberOfMatchingItems];
                countryCodeList = new String[numberOfMatchingItems];

                // One buffer, created with 128, is reused for every read and cleared in between.
                BuffRef buf = new BuffRef(128);

                for (int i = 0; i < countryNameList.length; i++) {
                    _cartoGeoCode.getNthItem(searchKey, i, buf);
                    countryNameList[i] = buf.toString();
                    buf.clear();
                }

                // Retrieve country code
                for (int i = 0; i < countryNameList.length; i++) {
                    buf.clear();
                    _cartoGeoCode.findItems(searchKey, 0, countryNameList[i], 1);
                    _cartoGeoCode.getNthItem(searchKey, 0, buf);

                    // With a single match searched, position 0 is the country just looked up.
                    if (_cartoGeoCode.selectItem(searchKey, 0)) {  // Only one item is searched, so the match is at position 0
                        // Get country code
                        buf.clear();
                        if (_cartoGeoCode.getSelectedCountryCode(searchKey, buf)) {
                            countryCodeList[i] = buf.toString();
                        } else {
                            System.err.println(String.format("AddressSearchHelper.initCountryCode no country code for %s", countryNameList[i]));
                            countryCodeList[i] = null;
                        }
                    } else {
                        // When selection fails the code slot keeps its default null, like the case
                        // above.
                        System.err.println(String.format("AddressSearchHelper.initCountryCode can't select country%s", buf.toString()));
                    }
                }
            }

            // Both arrays are replaced together, null or not; retrieveCountryCodeResult may
            // overwrite them later.
            _countryList = countryNameList;
            _countryCodeList = countryCodeList;
        }
    }

    public void setKeyboardProxy(IKeyboardProxy keyboardProxy) {
        _keyboardProxy = keyboardProxy;
    }

    /**
     * Reads the current country from navigation info and falls back to the MDI_CARTO_COUNTRY
     * database entry when that is empty; the result can still be empty.
     */
    private String getCurrentCountry() {
        BuffRef buff = new BuffRef(225);
        _cartoNavInfo.getCountry(buff);

        if (buff.length() == 0) {
            System.err.println("AddressSearchHelper::getCurrentCountry no current country then use DB");
            _db.get(MDKey.createDBKey("MDI_CARTO_COUNTRY"), buff);
        }

        return buff.toString();
    }

    /**
     * Starts a new address search.
     * @param keyboardValidateListener listener notified with the found address
     * @param defaultAddress address used to prefill the fields
     * @param keyboardFlag keyboard flags
     */
    public synchronized void show(
        KeyboardValidateListener keyboardValidateListener,
        LocationI defaultAddress,
        int keyboardFlag) {
        if (!_isInit) {
            System.err.println("AddressSearchHelper::show _isInit:false");
            return;
        }

        _keyboardValidateListener = keyboardValidateListener;
        // A fresh _address and _lastTypeAddress for each search mean nothing chosen or typed in
        // the previous search carries over; the default address is wrapped in a new Location.
        _address = new Location();
        _defaultAddress = new Location(defaultAddress);
        _lastTypeAddress = new Location();

        String country = _defaultAddress.getCountry();
        // The country is removed from the prefill because it is applied right here and not through
        // onStartEditing.
        _defaultAddress.setCountry(null);

        if (!checkString(country)) {
            System.out.println("AddressSearchHelper::show use current country");
            country = getCurrentCountry();
        }

        // Reset the thread before the new search, so its first lookup is the country.
        _th.reset();

        // Country search by name through the thread with up to 999 matches; an empty name is also
        // sent.
        _th.findItems(this, 0, country, 999, true, -1);

        // Fallback when no country name is known: search the direct locator with the empty pattern
        // and take its first item as the country.
        if (!checkString(country)) {
            // No country known: take the first one
            _cartoGeoCode.findItems(_addressLocator, 0, country, 999);
            BuffRef buff = new BuffRef(255);
            _cartoGeoCode.getNthItem(_addressLocator, 0, buff);
            country = buff.toString();

            System.out.println(String.format("AddressSearchHelper::show set default country:%s", country));
        }

        // Selects position 0, so the first match is taken as the country.
        _th.selectItem(this, 0);

        _selectedCountry = country;
        _address.setCountry(country);

        // Cleared so that matches from a previous search can't be selected.
        _completeList.clear();
    }

    public String getCityViewEntryText() {
        return _keyboardEnterCity;
    }

    public String getCountryViewEntryText() {
        return "";
    }

    public String getIntersectViewEntryText() {
        return _keyboardEnterIntersection;
    }

    public String getPOIViewEntryText() {
        return _keyboardEnterPOI;
    }

    public String getRoadNumberViewEntryText() {
        return _keyboardEnterNumber;
    }

    public String getRoadViewEntryText() {
        return _keyboardEnterStreet;
    }

    public static void setCityViewEntryText(String keyboardEnterCity) {
        AddressSearchHelper._keyboardEnterCity = keyboardEnterCity;
    }

    public static void setIntersectViewEntryText(String keyboardEnterIntersection) {
        AddressSearchHelper._keyboardEnterIntersection = keyboardEnterIntersection;
    }

    public static void setPOIViewEntryText(String keyboardEnterPOI) {
        AddressSearchHelper._keyboardEnterPOI = keyboardEnterPOI;
    }

    public static void setRoadNumberViewEntryText(String keyboardEnterNumber) {
        AddressSearchHelper._keyboardEnterNumber = keyboardEnterNumber;
    }

    public static void setRoadViewEntryText(String keyboardEnterStreet) {
        AddressSearchHelper._keyboardEnterStreet = keyboardEnterStreet;
    }

    /**
     * Clears the fields that depend on a choice at the given tier. Below 40 it clears road number
     * and cross road, below 30 road and POI, below 20 city, post code and cross road. E.g. 20
     * keeps the city but clears road, POI, number and cross road, 31 clears only number and cross
     * road, and 0 clears all of them; the country is never cleared here.
     */
    private void resetAddressValues(int completionType) {

        if (completionType < 40) {
            _address.setRoadNumber(null);
            _address.setCrossRoad(null);

            _lastTypeAddress.setRoadNumber(null);
            _lastTypeAddress.setCrossRoad(null);
        }
        if (completionType < 30) {
            _address.setRoad(null);
            _address.setPoiName(null);

            _lastTypeAddress.setRoad(null);
            _lastTypeAddress.setPoiName(null);
        }

        if (completionType < 20) {
            _address.setCity(null);
            _address.setZIPCode(null);
            _address.setCrossRoad(null);

            _lastTypeAddress.setCity(null);
            _lastTypeAddress.setZIPCode(null);
            _lastTypeAddress.setCrossRoad(null);
        }
    }

    /**
     * Country and city tabs are always enabled. E.g. with a city set and no road the mask is
     * 2|4|8|32 = 46, and setting a road raises it to 62.
     */
    private void setEnableTab() {
        int enableTab = ENABLE_TAB_COUNTRY | ENABLE_TAB_CITY;

        // Enable road and POI once a city, zip code or road is set
        if (checkString(_address.getCity()) || checkString(_address.getZIPCode()) || checkString(_address.getRoad())) {
            enableTab |= ENABLE_TAB_ROAD | ENABLE_TAB_POI;
        }

        if (checkString(_address.getRoad()) || checkString(_address.getRoadNumber()) || checkString(_address.getCrossRoad())) {
            enableTab |= ENABLE_TAB_ROAD_NUMBER;
        }

        if (_keyboardProxy != null) {
            _keyboardProxy.setEnableTab(enableTab);
        }
    }

    private static boolean checkString(String text) {
        return (text != null && text.length() > 0);
    }

    /**
     * Re-selects the chosen city as type 10 or, without a city, the post code as type 11, taking
     * the first match, before a road or POI search. With neither set nothing is sent to the
     * thread.
     */
    private void autoSelectCityField() {
        String cityField = _address.getCity();
        if (checkString(cityField)) {
            _th.findItems(this, 10, cityField, 1, false, -1);
            _th.selectItem(this, 0);
        } else {
            cityField = _address.getZIPCode();
            if (checkString(cityField)) {
                _th.findItems(this, 11, cityField, 1, false, -1);
                _th.selectItem(this, 0);
            }
        }
    }

    /**
     * Cancelling empties the list, text and suggestion but keeps the current completion type.
     */
    public void onCancel(String keyboard, WLabel label, String text) {
        resetCompletionList(false, _completionType);
    }

    public void onValidate(String keyboard, WLabel label, String text) {
        // Only city, post code and road types end the search here; POI, road number and
        // intersection end it in onSelected.
        if (_completionType == 10
            || _completionType == 12
            || _completionType == 11
            || _completionType == 20) {
            _th.endSearch(this);
        }
    }

    /**
     * The current completion type decides the action; on the city tab the type of the last result
     * decides instead.
     */
    public void onValidateClick(String text) {
        System.out.println(String.format(
            "AddressSearchHelper::onValidateClick _completionType:%d",
            _completionType
        ));

        switch (_completionType) {
            case 0:
                System.out.println("AddressSearchHelper::onValidateClick switchToNextTab");

                if (_keyboardProxy != null) {
                    _keyboardProxy.switchToNextTab();
                }
                break;
            case 10:
                System.out.println(String.format(
                    "AddressSearchHelper::onValidateClick _lastFoundCompletionType:%d",
                    _lastFoundCompletionType
                ));

                switch (_lastFoundCompletionType) {
                    // City or post code found: move to the next tab only if some text was typed.
                    case 10:
                    case 11:
                        if (checkString(_lastTextEdit)) {
                            System.out.println("AddressSearchHelper::onValidateClick switchToNextTab");

                            if (_keyboardProxy != null) {
                                _keyboardProxy.switchToNextTab();
                            }
                        }
                        break;
                    // Extended post code: the first match is chosen on the city tab, through
                    // onSelected with index 0.
                    case 12:
                        if (checkString(_lastTextEdit)) {
                            System.out.println("AddressSearchHelper::onValidateClick validate CARTO_GEOCODE_EXTENDED_POSTAL_CODE");

                            onSelected(ADDRESS_TAB.TAB_CITY, _lastTextEdit, 0);
                        }
                        break;
                    default:
                        System.err.println(String.format(
                            "AddressSearchHelper::onValidateClick _lastFoundCompletionType:%d unknown",
                            _lastFoundCompletionType
                        ));
                        break;
                }
                break;
            // Road, POI, road number and intersection types move to the next tab whether or not
            // text was typed.
            case 20:
            case 21:
            case 22:
            case 30:
            case 31:
                if (!checkString(_lastTextEdit)) {
                    System.out.println("AddressSearchHelper::onValidateClick validate");

                    if (_keyboardProxy != null) {
                        _keyboardProxy.switchToNextTab();
                    }
                } else {
                    System.out.println("AddressSearchHelper::onValidateClick switchToNextTab");

                    if (_keyboardProxy != null) {
                        _keyboardProxy.switchToNextTab();
                    }
                }
                break;
            default:
                System.err.println(String.format(
                    "AddressSearchHelper::onValidateClick _completionType:%d unknown",
                    _completionType
                ));
                break;
        }
    }

    /**
     * Parallel to getCountriesList; it is null before any country list is loaded and may hold null
     * entries.
     */
    public String[] getCountriesIconsList() {
        if (_countryCodeList != null) {
            for (int i = 0; i < _countryCodeList.length; i++) {
                System.out.println(String.format(
                    "AddressSearchHelper::getCountriesIconsList _countryCodeList[%d]:%s",
                    i,
                    _countryCodeList[i]
                ));
            }
        }

        return _countryCodeList;
    }

    public String[] getCountriesList() {
        if (_countryList != null) {
            for (int i = 0; i < _countryList.length; i++) {
                System.out.println(String.format(
                    "AddressSearchHelper::getCountriesList _countryList[%d]:%s",
                    i,
                    _countryList[i]
                ));
            }
        }

        return _countryList;
    }

    /**
     * Called on each tab change with the new type. The proxy gets a null list and an empty
     * suggestion, with -1 as the sync id.
     */
    private void resetCompletionList(boolean canValidate, int completionType) {
        _lastTextEdit = "";
        _completionType = completionType;
        _completeList.clear();

        if (_keyboardProxy != null) {
            _keyboardProxy.setCompletionList(null, canValidate, -1);
            _keyboardProxy.setSuggestedText("", -1);
        }
    }

    /**
     * Check if an address field is set, and send it to the tab that will need it.
     * @param tab the current active tab
     * @return The address field to be set in the text input field
     */
    public String onStartEditing(ADDRESS_TAB tab) {

        System.out.println(String.format("AddressSearchHelper::onStartEdit tab:%s", tab.toString()));
        String tmpText;

        switch (tab) {
            case TAB_COUNTRY:
                // Country type 0 has no prefill and no validation until a result arrives.
                resetCompletionList(false, 0);

                _completeList.clear();

                return null; // No field could fill the country

            case TAB_CITY: {
                // City prefill order is chosen city, chosen post code, default city, then default
                // post code, lower-cased. Text typed before on this tab wins over all of them.
                resetCompletionList(false, 10);

                tmpText = _address.getCity();
                if (!checkString(tmpText)) {
                    tmpText = _address.getZIPCode();
                }

                if (!checkString(tmpText)) {
                    tmpText = _defaultAddress.getCity();
                }

                if (!checkString(tmpText)) {
                    tmpText = _defaultAddress.getZIPCode();
                }

                // Defaults are cleared even when typed text is returned, so they are offered only
                // on the first visit.
                _defaultAddress.setZIPCode(null);
                _defaultAddress.setCity(null);

                if (checkString(tmpText)) {
                    tmpText = tmpText.toLowerCase();
                } else {
                    tmpText = null;
                }

                String cityField = _lastTypeAddress.getCity();
                if (checkString(cityField)) {
                    return cityField; // Text typed before
                }

                return tmpText; // City or post code
            }
            case TAB_ROAD: {
                // Re-select the chosen city on the thread before road completion starts.
                autoSelectCityField();

                resetCompletionList(false, 20);

                // Road prefill takes the chosen road first, then the default road, lower-cased.
                tmpText = _address.getRoad();
                if (!checkString(tmpText)) {
                    tmpText = _defaultAddress.getRoad();
                }

                _defaultAddress.setRoad(null);

                if (checkString(tmpText)) {
                    tmpText = tmpText.toLowerCase();
                } else {
                    tmpText = null;
                }

                String roadField = _lastTypeAddress.getRoad();
                if (checkString(roadField)) {
                    return roadField; // Text typed before
                }

                return tmpText; // Road
            }
            case TAB_ROAD_NUMBER: {
                autoSelectStreet();
                // Validation is allowed at once, since a road number may be entered freely.
                resetCompletionList(true, 30);

                // Only the defaults prefill this tab, first the number and then the cross road;
                // _address values are not used.
                tmpText = _defaultAddress.getRoadNumber();
                if (!checkString(tmpText)) {
                    tmpText = _defaultAddress.getCrossRoad();
                }
                // The default road number/intersection is only given once
                _defaultAddress.setCrossRoad(null);
                _defaultAddress.setRoadNumber(null);

                if (checkString(tmpText)) {
                    tmpText = tmpText.toLowerCase();
                } else {
                    tmpText = null;
                }

                String streetNumberField = _lastTypeAddress.getRoadNumber();
                if (checkString(streetNumberField)) {
                    return streetNumberField; // Text typed before
                }

                return tmpText;
            }
            // POI search runs inside the chosen city and nothing is prefilled.
            case TAB_POI:
                autoSelectCityField();
                resetCompletionList(true, 21);

                return null;

            // Intersection uses the same street re-select as the road number tab.
            case TAB_INTERSECT:
                autoSelectStreet();
                resetCompletionList(true, 31);

                return null;
            default:
                System.err.println(String.format("AddressSearchHelper.onStartEdit tab:%s unknwon", tab.toString()));
                return null;
        }
    }

    /**
     * Called when the text of a tab changes; starts the completion.
     * @param tab the edited tab
     * @param text new text
     * @param syncId synchronization ID
     * @return whether the validate button can be enabled
     */
    public boolean onEdit(ADDRESS_TAB tab, String text, int syncId) {
        boolean validateButton = false;

        // Stored before the search so that findItemsResult can match results against it.
        _lastTextEdit = text;

        switch (tab) {
            case TAB_CITY: // City and post code
            case TAB_POI:
                // Enabled only when the text is a case-insensitive prefix of the first match of
                // the current tab's list.
                validateButton = checkString(text) && arrayContainPattern(text);
                break;
            case TAB_ROAD:
                // An empty road text also enables validation.
                validateButton = !checkString(text) || arrayContainPattern(text);
                break;
            case TAB_ROAD_NUMBER:
                validateButton = true;
                break;
            case TAB_COUNTRY: // country
            case TAB_INTERSECT: // intersection
                validateButton = false;
                break;
            default:
                System.err.println(String.format("AddressSearchHelper.onEdit tab:%s unknwon", tab.toString()));
                validateButton = false;
                break;
        }

        // Searches start at two characters, and shorter text only clears the suggestion. E.g. "pa"
        // starts a search while "p" does not.
        if (text != null && text.length() > 1) {
            int type = _completionType;
            // Typing on the road number tab searches intersections, type 31; a number itself is
            // stored from the text in onSelected.
            if (type == 30) { // Road number tab also searches intersections
                type = 31;
            }

            _th.findItems(this, type, text, MAX_RESULT, true, syncId);
        } else {
            if (_keyboardProxy != null) {
                _keyboardProxy.setSuggestedText("", syncId);
            }
        }

        return validateButton;
    }

    /**
     * Called when an item of a tab is selected.
     * @param tab the tab where the selection happened
     * @param text selected text
     * @param index index of the selected item, negative if none
     */
    public void onSelected(ADDRESS_TAB tab, String text, int index) {

        if (tab != ADDRESS_TAB.TAB_ROAD_NUMBER && tab != ADDRESS_TAB.TAB_COUNTRY) {
            // These tabs need at least one match to pick from.
            if (_completeList.size() <= 0) {
                System.err.println("AddressSearchHelper::onCitySelected _completeList.length <= 0");
                return; // Nothing to select
            }

            // Without a selected item the first completion of the list is used
            if (index < 0 && checkString(_lastTextEdit)) {
                String[] historicText = getHistoricText();

                String typedText = historicText[1];

                if (checkString(typedText) && _lastTextEdit.equalsIgnoreCase(typedText)) {
                    return; // Same text as already selected
                }
            }

            int indexEvaluate = index;
            // An invalid index falls back to the first match. E.g. -1, or 5 with three matches,
            // both pick entry 0.
            if (indexEvaluate < 0 || indexEvaluate >= _completeList.size()) {
                System.err.println(String.format("AddressSearchHelper::onSelected indexEvaluate:%d => 0", indexEvaluate));
                indexEvaluate = 0;
            }

            AddressResultElt addressResultElt = _completeList.get(indexEvaluate);
            String tmpText = addressResultElt.getValue();
            switch (tab) {
                case TAB_COUNTRY:
                case TAB_ROAD_NUMBER:
                    System.err.println(String.format("AddressSearchHelper.onSelected tab:%d wrong should not happen", tab));
                    return;
                case TAB_CITY:
                    if (tmpText == null) {
                        System.err.println("AddressSearchHelper::onCitySelected city null");
                        return;
                    }
                    // Only a changed value resets fields. The reset uses the found type, so 10, 11
                    // and 12 all clear city, post code and everything below. The new value then
                    // goes into the city for 10 and into the post code for 11 or 12.
                    if (!tmpText.equals(_address.getCity())) {
                        resetAddressValues(_lastFoundCompletionType);
                        switch (_lastFoundCompletionType) {
                            case 10:
                                _address.setCity(tmpText);
                                break;
                            case 11:
                            case 12:
                                _address.setZIPCode(tmpText);
                                break;
                            default:
                                System.err.println(String.format(
                                    "AddressSearchHelper::onCitySelected _lastFoundCompletionType:%d not city or zip code",
                                    _lastFoundCompletionType
                                ));
                                break;
                        }
                    }

                    // Typed text is recorded even when the value is unchanged; findItemsResult and
                    // the early return above compare against it.
                    _lastTypeAddress.setCity(_lastTextEdit);

                    _th.selectItem(this, addressResultElt.getIndex());

                    break;

                case TAB_ROAD:
                    if (tmpText == null) {
                        System.err.println("AddressSearchHelper::onRoadSelected street null");
                        return;
                    }
                    if (!tmpText.equals(_address.getRoad())) {
                        // Tier 20 keeps city and post code and clears road, POI, road number and
                        // cross road.
                        resetAddressValues(20);
                        _address.setRoad(tmpText);
                    }

                    _lastTypeAddress.setRoad(_lastTextEdit);

                    _th.selectItem(this, addressResultElt.getIndex());
                    break;

                case TAB_POI:
                    _th.selectItem(this, addressResultElt.getIndex());

                    // A POI replaces the road, and the search is ended right after choosing it.
                    _address.setRoad(null);
                    _address.setPoiName(tmpText);

                    _lastTypeAddress.setPoiName(_lastTextEdit);
                    _th.endSearch(this);
                    setEnableTab();
                    return;
                case TAB_INTERSECT:
                    _th.selectItem(this, addressResultElt.getIndex());
                    // An intersection is stored next to the road, and the search ends here.
                    _address.setCrossRoad(tmpText);
                    _lastTypeAddress.setCrossRoad(_lastTextEdit);
                    _th.endSearch(this);

                    setEnableTab();
                    return;
                default:
                    System.err.println(String.format("AddressSearchHelper.onSelected tab:%s unknwon", tab.toString()));
                    break;
            }
            setEnableTab();
            return;
        }

        // An intersection is taken only when the last results were intersections and the text is a
        // prefix of the first match. Otherwise the text is stored as a road number, exactly as
        // typed.
        if (tab == ADDRESS_TAB.TAB_ROAD_NUMBER) {
            int indexEvaluateRN = index;
            System.out.println(String.format(
                "AddressSearchHelper::onRoadNumberSelected text:%s indexEvaluate:%d",
                text,
                indexEvaluateRN
            ));
            // Road number or intersection selected
            if (text != null && _lastFoundCompletionType == 31 && arrayContainPattern(text)) {
                // Intersection selected
                if (indexEvaluateRN < 0 || indexEvaluateRN >= _completeList.size()) {
                    indexEvaluateRN = 0;
                    System.err.println(String.format(
                        "AddressSearchHelper::onRoadNumberSelected indexEvaluate:%d unknown",
                        indexEvaluateRN
                    ));
                }
                AddressResultElt addressResultEltRN = _completeList.get(indexEvaluateRN);
                String tmpStreetNumber = addressResultEltRN.getValue();
                // Compared with the road number, not the cross road. On a change the number is
                // cleared and the intersection stored.
                if (!tmpStreetNumber.equals(_address.getRoadNumber())) {
                    // Tier 31 clears only road number and cross road.
                    resetAddressValues(31);
                    _th.selectItem(this, addressResultEltRN.getIndex());
                    _address.setCrossRoad(tmpStreetNumber);
                    _lastTypeAddress.setCrossRoad(_lastTextEdit);

                    _address.setRoadNumber(null);
                    _th.endSearch(this);
                }
            } else {
                resetAddressValues(30);
                // A single type-30 lookup with the typed number runs before the number is stored.
                _th.findItems(this, 30, text, 1, false, -1);
                _address.setRoadNumber(text);
                _address.setCrossRoad(null);
                _lastTypeAddress.setRoadNumber(_lastTextEdit);
                _th.endSearch(this);
            }
            return;
        } else if (tab == ADDRESS_TAB.TAB_COUNTRY) { // Country
            // A negative index leaves the country as it was.
            if (index < 0) {
                System.out.println(String.format(
                    "AddressSearchHelper::onCountrySelected index invalid:%d",
                    index
                ));
                return;
            } else {
                System.out.println(String.format(
                    "AddressSearchHelper::onCountrySelected country:%s",
                    text
                ));
                _selectedCountry = text;
                // The country is looked up by name with at most one match, and that first match is
                // selected.
                _th.findItems(this, 0, _selectedCountry, 1, true, -1);

                _th.selectItem(this, 0);

                // Tier 0 clears city, post code, road, POI, number and cross road, because they
                // belonged to the previous country.
                resetAddressValues(0);
                _address.setCountry(_selectedCountry);

                setEnableTab();

                return;
            }
        }

        setEnableTab();
    }

    /**
     * Re-selects the chosen road as type 20, first match, before road number or intersection
     * completion; without a road nothing is sent.
     */
    private void autoSelectStreet() {
        String streetField = _address.getRoad();
        if (checkString(streetField)) {
            _th.findItems(this, 20, streetField, 1, false, -1);
            _th.selectItem(this, 0);
        }
    }

    public String getDefaultCountry() {
        return _selectedCountry;
    }

    /**
     * Checks if the first entry of <code>_completeList</code> starts with <code>name</code>
     * and the list belongs to the current completion type.
     * @param name Name to check
     * @return true if <code>name</code> matches, false otherwise
     */
    private boolean arrayContainPattern(String name) {
        // A null name or an empty list never matches; the size is checked before the list is
        // locked.
        if (name == null || _completeList.size() == 0) {
            return false;
        }

        synchronized (_completeList) {
            // E.g. a first match "Paris", name "PAR" and an unchanged completion type give true.
            if (_completeListType == _completionType && _completeList.get(0).getValue().toLowerCase().startsWith(name.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Selection results are not used.
     */
    public void selectItemResult(boolean ok, int itemIndex, int completionType) {
    }

    /**
     * Receives search results sent for this helper. When the pattern is not the latest typed text,
     * the result is dropped before anything changes.
     */
    public void findItemsResult(List<AddressResultElt> findResult, int completionType, String pattern, int syncId) {
        System.out.println("== A1 == pattern=" + pattern);
        if (checkString(pattern) && !pattern.equals(_lastTextEdit)) {
            return;
        }
        System.out.println("== B1 ==");
        // Text was cleared after the search started: empty the list and suggestion.
        if (!checkString(_lastTextEdit) && checkString(pattern)) {
            // Result of a previous completion -> ignore
            if (_keyboardProxy != null) {
                _keyboardProxy.setSuggestedText("", syncId);
            }
            _completeList.clear();
            return;
        }
        System.out.println("== C1 ==");
        // An empty city result retries as post code 11 and then as extended post code 12, with the
        // same pattern and sync id. Any other empty result goes on to clear the list below.
        if (findResult == null || findResult.size() == 0) {
            switch (completionType) {
                case 10:
                    System.out.println("== D1 ==");
                    _th.findItems(this, 11, pattern, MAX_RESULT, true, syncId);
                    return;
                case 11:
                    System.out.println("== E1 ==");
                    _th.findItems(this, 12, pattern, MAX_RESULT, true, syncId);
                    return;
                default:
                    // Empty result
                    System.out.println("== F1 ==");
                    break;
            }
        }

        System.out.println("== G1 ==");
        // Recorded before the filter below, so even an auto-select result changes the type that
        // getHistoricText, onSelected and onValidateClick use.
        _lastFoundCompletionType = completionType;
        // A result is shown only if it belongs to the current tab. That means the same type, post
        // code types 11 or 12 while on city 10, or intersections 31 while on road number 30.
        // Anything else only updates the type above.
        if (completionType != _completionType && !((
            completionType == 11 ||
                completionType == 12
            ) && _completionType == 10)
                && !(completionType == 31
                && _completionType == 30)) {
            System.out.println(String.format(
               "AddressSearchHelper::findItemsResult from autoselect completionType:%d _completionType:%d",
                completionType,
                _completionType
            ));
        } else {
            System.out.println("== H1 ==");
            boolean canValidate;

            // Country, road number and intersection can always be validated. City, road and POI
            // can be validated with matches only when a pattern was typed, and without matches
            // only when it is empty. E.g. "xyz" with no road match can't be validated.
            switch (_completionType) {
                case 0:
                case 30:
                case 31:
                    System.out.println("== I1 ==");
                    canValidate = true;
                    break;

                case 10:
                case 20:
                case 21:
                    System.out.println("== J1 ==");
                    if (findResult != null && findResult.size() > 0) {
                        canValidate = (pattern != null && pattern.length() > 0);
                    } else {
                        canValidate = (pattern == null || pattern.length() <= 0);
                    }

                    break;
                default:
                    System.err.println(String.format(
                        "AddressSearchHelper::findItemsResult _completionType:%d unknown",
                        _completionType
                    ));
                    canValidate = false;
                    break;
            }

            // The country list is not pushed as a completion list.
            if (completionType != 0) {
                System.out.println("== K1 !!! ==");
                if (_keyboardProxy != null) {

                    // Empty text sends no list, otherwise the matches are ordered against the
                    // typed text. Validation is refused when the pattern isn't the latest text.
                    _keyboardProxy.setCompletionList((_lastTextEdit.isEmpty() ? null : AddressResultComparator.INSTANCE.sort(_lastTextEdit, findResult)), canValidate && _lastTextEdit.equals(pattern), syncId);

                }
            }

            if (findResult != null && findResult.size() > 0) {
                System.out.println("== L1 ==");
                _completeList.clear();
                // Replaced, not merged, so onSelected indexes refer to the latest shown result.
                _completeList.addAll(findResult);

                String[] historicText = getHistoricText();
                String suggestedText = historicText[0];
                String typedText = historicText[1];

                // If the text typed now equals the text typed before the last choice, that choice
                // is suggested again; otherwise the first match is. E.g. after typing "par" and
                // choosing "Paris", typing "par" again suggests "Paris" even when "Parma" comes
                // first.
                boolean contain = false;
                if (typedText != null && typedText.length() > 0) {
                    if (typedText.equalsIgnoreCase(_lastTextEdit)) {
                        contain = true;
                    }
                }

                if (!contain) {
                    suggestedText = (_completeList.size() > 0 ? _completeList.get(0).getValue() : "");
                }

                System.out.println(String.format(
                    "AddressSearchHelper.findItemsResult suggestedText:%s",
                    suggestedText
                ));

                if (_keyboardProxy != null) {
                    _keyboardProxy.setSuggestedText(suggestedText, syncId);
                }
            } else {
                if (_keyboardProxy != null) {
                    _keyboardProxy.setSuggestedText("", syncId);
                }
                _completeList.clear();
            }

            // Marks the owner of the list for arrayContainPattern; it is set even when the list
            // was emptied.
            _completeListType = _completionType;
        }
    }

    /**
     * Returns {chosen value, typed text} for the last found type. Type 0 and unknown types leave
     * both as empty strings, and both post code types read the post code.
     */
    private String[] getHistoricText() {
        String suggestedText = "";
        String typedText = "";

        switch (_lastFoundCompletionType) {
            case 0:
                break;
            case 10:
                typedText = _lastTypeAddress.getCity();
                suggestedText = _address.getCity();
                break;
            case 11:
                typedText = _lastTypeAddress.getCity();
                suggestedText = _address.getZIPCode();
                break;
            case 12:
                typedText = _lastTypeAddress.getCity();
                suggestedText = _address.getZIPCode();
                break;
            case 20:
                typedText = _lastTypeAddress.getRoad();
                suggestedText = _address.getRoad();
                break;
            case 21:
                typedText = _lastTypeAddress.getPoiName();
                suggestedText = _address.getPoiName();
                break;
            case 30:
                typedText = _lastTypeAddress.getRoadNumber();
                suggestedText = _address.getRoadNumber();
                break;
            case 31:
                typedText = _lastTypeAddress.getRoadNumber();
                suggestedText = _address.getRoadNumber();
                break;
            default:
                System.err.println(String.format(
                    "AddressSearchHelper.getSuggestedText _completionType:%d unknown",
                    _completionType
                ));
                break;
        }

        return new String[] {suggestedText, typedText};
    }

    /**
     * Replaces both country arrays with copies of the given ones. If either is null, both stay
     * unchanged.
     */
    public void retrieveCountryCodeResult(String[] countryNameList, String[] countryCodeList) {
        if (countryNameList == null || countryCodeList == null) {
            System.err.println("AddressSearchHelper::retrieveCountryCodeResult invalid countryNameList or countryCodeList");
            return;
        }
        _countryList = new String[countryNameList.length];
        System.arraycopy(countryNameList, 0, _countryList, 0, countryNameList.length);

        _countryCodeList = new String[countryCodeList.length];
        System.arraycopy(countryCodeList, 0, _countryCodeList, 0, countryCodeList.length);
    }

    /**
     * Reads the coordinates of the found location into _address and then passes it to the listener
     * set by show. An exception is printed, and if it is raised before that call the listener is
     * not notified.
     */
    public void endSearchResult(int locationKey) {
        try {
            IntRef lng = new IntRef(0);
            IntRef lat = new IntRef(0);
            _cartoGeoCode.getLocationCoordinates(locationKey, lng, lat);
            _address.setCoordinates(lng.value, lat.value);
            _address.setLocationKey(locationKey);
            System.out.println(String.format(
                "AddressSearchHelper::endSearchResult locationKey:%d lnglat:%d,%d",
                locationKey,
                lng.value,
                lat.value
            ));

            if (_keyboardValidateListener != null) {
                _keyboardValidateListener.onKeyboardValidate(_address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the language code used when browsing the address.
     * @param lg the language code
     */
    public void setLanguageCode(String lg) {
        _languageCode = lg;
    }

    /**
     * Get the language code set by the AddressHelper
     * @return the language code, empty if none is set
     */
    public String getLanguageCode() {
        return _languageCode;
    }
}
