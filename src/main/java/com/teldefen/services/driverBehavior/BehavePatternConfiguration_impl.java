package com.teldefen.services.driverBehavior;

/**
 * Builds one pattern in plain fields and hands them all to the driver behavior library on
 * pushPattern. Fields stay at Java defaults, with the must and forbidden arrays null, until
 * clearPattern or createPattern runs. Call createPattern before addMustValueFilter or
 * addForbiddenValueFilter.
 */
public final class BehavePatternConfiguration_impl  extends BehavePatternConfiguration {
    private int _id;
    private int _thresholdKind;
    private int _axisThresholding;
    private int _thresholdingValue;
    /**
     * The _do* fields are 0/1 flags. libAddPattern receives them as is, together with their axis,
     * min and max, which stay -1 while the flag is 0.
     */
    private int _doFilterTime;
    private int _filterTimeMin;
    private int _filterTimeMax;
    private int _doFilterPositifPic;
    private int _filterPicPositifAxis;
    private int _filterPicPositifMin;
    private int _filterPicPositifMax;
    private int _doFilterNegatifPic;
    private int _filterPicNegatifAxis;
    private int _filterPicNegatifMin;
    private int _filterPicNegatifMax;
    /**
     * Number of used slots in the three parallel arrays below. Slot k of the axis, min and max
     * arrays describes one filter.
     */
    private int _filterMustValueCount;
    private int[] _filterMustValueAxis;
    private int[] _filterMustValueMin;
    private int[] _filterMustValueMax;
    private int _filterForbiddenValueCount;
    private int[] _filterForbiddenValueAxis;
    private int[] _filterForbiddenValueMin;
    private int[] _filterForbiddenValueMax;
    private int _doFilterVolume;
    private int _filterVolumeAxis;
    private int _filterVolumeMin;
    private int _filterVolumeMax;
    private int _doFilterDispertion;
    private int _filterDispertionAxis;
    private int _filterDispertionMin;
    private int _filterDispertionMax;
    private int _doFilterGpsStartSpeed;
    private int _filterGpsStartSpeedMin;
    private int _filterGpsStartSpeedMax;
    private int _doFilterGpsEndSpeed;
    private int _filterGpsEndSpeedMin;
    private int _filterGpsEndSpeedMax;
    private int _doFilterSpeedAtAccPic;
    private int _filterSpeedAtAccPicAxis;
    private int _filterSpeedAtAccPicMin;
    private int _filterSpeedAtAccPicMax;
    private int _supplyAllcurvesInEvent;
    /**
     * Capacity of each must and forbidden array. Because the add check is (count+1) < 15, at most
     * 14 filters are stored. With count 13, 14 < 15 is accepted; with count 14, 15 < 15 is
     * rejected.
     */
    public static final int MAX_MUST_FORBIDDEN_VALUE = 15;

    // Nothing should be done here, the all lifecylcle shall be done by the
    // component parent API --> look at the parent class ...
    BehavePatternConfiguration_impl() {
    }

    BehavePatternConfiguration_impl(String name) {
    }

    //--------------------------------------------------------------------------------
    //-- API for clearing
    //--------------------------------------------------------------------------------
    public int clearAllPushedPattern() {
        return 0;
    }

    /**
     * Resets every field to its "unset" state: flags to 0 and values to -1. New arrays are
     * allocated, so later adds never write into arrays passed to an earlier pushPattern.
     */
    public int clearPattern() {
        _id = -1;
        _thresholdKind=-1;
        _axisThresholding=-1;
        _thresholdingValue=-1;
        _doFilterTime=0;
        _filterTimeMin=-1;
        _filterTimeMax=-1;
        _doFilterPositifPic=0;
        _filterPicPositifAxis=-1;
        _filterPicPositifMin=-1;
        _filterPicPositifMax=-1;
        _doFilterNegatifPic=0;
        _filterPicNegatifAxis=-1;
        _filterPicNegatifMin=-1;
        _filterPicNegatifMax=-1;
        _filterMustValueCount=0;
        _filterMustValueAxis=new int[MAX_MUST_FORBIDDEN_VALUE];
        _filterMustValueMin=new int[MAX_MUST_FORBIDDEN_VALUE];
        _filterMustValueMax=new int[MAX_MUST_FORBIDDEN_VALUE];
        _filterForbiddenValueCount=0;
        _filterForbiddenValueAxis=new int[MAX_MUST_FORBIDDEN_VALUE];
        _filterForbiddenValueMin=new int[MAX_MUST_FORBIDDEN_VALUE];
        _filterForbiddenValueMax=new int[MAX_MUST_FORBIDDEN_VALUE];
        _doFilterVolume=0;
        _filterVolumeAxis=-1;
        _filterVolumeMin=-1;
        _filterVolumeMax=-1;
        _doFilterDispertion=0;
        _filterDispertionAxis=-1;
        _filterDispertionMin=-1;
        _filterDispertionMax=-1;
        _doFilterGpsStartSpeed=0;
        _filterGpsStartSpeedMin=-1;
        _filterGpsStartSpeedMax=-1;
        _doFilterGpsEndSpeed=0;
        _filterGpsEndSpeedMin=-1;
        _filterGpsEndSpeedMax=-1;
        _doFilterSpeedAtAccPic=0;
        _filterSpeedAtAccPicAxis=-1;
        _filterSpeedAtAccPicMin=-1;
        _filterSpeedAtAccPicMax=-1;
        _supplyAllcurvesInEvent=0;
        return 0;
    }

    //--------------------------------------------------------------------------------
    //-- API for pattern selection with their filters


    /** initialyse the curret pattern with a default static thresholdinf on the axisThresholding with thresholdValue
        @param id can be a define generate by a number tool, it must be UNIQUE.
        @param thresholdKind define kind of threshold  axisThresholding > or < thresholdValue
        @param axisThresholding the axis thresholded using one of the BHV_AXIS* constant
        @param thresholdValue threhold value
        @return 0 : alway success
    */
    public  int createPattern(int id, int thresholdKind, int axisThresholding, int thresholdValue) {
        // Clearing first keeps filters from the previous pattern out of the new one.
        clearPattern();
        _id=id;
        _thresholdKind=thresholdKind;
        _axisThresholding=axisThresholding;
        _thresholdingValue=thresholdValue;
        return 0;
    }


    /** Add a filter using time axis with using threshold value min and max.
        getting a pattern between min and max
        @param min value under it, found pattern duration is filtered
        @param max value over it, found pattern duration is filtered
        @return 0 : if success
    */
    public  int addTimeFilter(int min, int max) {
        // Only one time filter is held, so a second call replaces the first. The same applies to
        // every single-slot filter below.
        _doFilterTime=1;
        _filterTimeMin=min;
        _filterTimeMax=max;
        return 0;
    }

    /** Add a filter for volume of points under the thresholds axis and min positiv and max positiv
        getting a pattern with a minimum point count
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min value of minimal accelerator under the defined threshold
        @param max value of max accelerator under the defined threshold
        @return 0 : if success
    */
    public  int addPositivePeakFilter(int axis, int min, int max) {
        _doFilterPositifPic=1;
        _filterPicPositifAxis=axis;
        _filterPicPositifMin=min;
        _filterPicPositifMax=max;
        return 0;
    }

    /** Add a filter for volume of points under the thresholds axis and min negativ and max negativ
    @param axis the axis to be used for the picture (only accx accy accz are valid)
    @param min value of minimal accelerator under the defined threshold
    @param max value of max accelerator under the defined threshold
    @return 0 : if success
    */
    public  int addNegativePeakFilter(int axis, int min, int max) {
        _doFilterNegatifPic=1;
        _filterPicNegatifAxis=axis;
        _filterPicNegatifMin=min;
        _filterPicNegatifMax=max;
        return 0;
    }

    /** Add a filter for volume of points under the thresholds axis and min max
        getting a pattern with a minimum point count
    @param axis axis to be tested between min and max. (only accx accy accz "BVH_AXIS_ACCX "BVH_AXIS_ACCY" "BVH_AXIS_ACCZ" are valid)
    @param min value under it pattern is filtered
    @param max value over it pattern is filtered
    @return 0 : if success,
           -1:too much filter have been registered
    */
    public  int addMustValueFilter(int axis, int min, int max) {
        // Nothing is stored when this fails, and the count is unchanged.
        if((_filterMustValueCount+1) < MAX_MUST_FORBIDDEN_VALUE) {
            _filterMustValueAxis[_filterMustValueCount]=axis;
            _filterMustValueMin[_filterMustValueCount]=min;
            _filterMustValueMax[_filterMustValueCount]=max;
            _filterMustValueCount++;
            return 0;
        } else {
            return -1; // too much must value filters
        }
    }

    /** Add a filter for volume of points under the thresholds axis and min max
    getting a pattern with a minimum point count
    @param axis axis to be tested between min and max (only accx accy accz are valid)
    @param min value under it pattern is filtered
    @param max value over it pattern is filtered
    @return 0 : if success,
           -1:too much filter have been registered
    */
    public  int addForbiddenValueFilter(int axis, int min, int max) {
        // Same 14-entry rule as addMustValueFilter, on its own counter.
        if((_filterForbiddenValueCount+1) < MAX_MUST_FORBIDDEN_VALUE) {
            _filterForbiddenValueAxis[_filterForbiddenValueCount]=axis;
            _filterForbiddenValueMin[_filterForbiddenValueCount]=min;
            _filterForbiddenValueMax[_filterForbiddenValueCount]=max;
            _filterForbiddenValueCount++;
            return 0;
        } else {
            return -1; // too much forbidden value filters
        }
    }


    /** Filter a pattern if the volume  of points under the thresholds axis are #min to #max
        getting a pattern with a minimum point count
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min value under it, found pattern volume is filtered
        @param max value over it, found pattern volume is filtered
        @return 0 : if success
    */
    public  int addVolumeFilter(int axis, int min, int max) {
        _doFilterVolume=1;
        _filterVolumeAxis=axis;
        _filterVolumeMin=min;
        _filterVolumeMax=max;
        return 0;
    }

    /** Filter a pattern if the dispertion of values during pattern.
        max - min values
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min min value of minimal accelerator under the defined threshold
        @param max max value of minimal accelerator under the defined threshold
        @return 0 : if success
    */
    public  int addDispertionFilter(int axis, int min, int max) {
        _doFilterDispertion=1;
        _filterDispertionAxis=axis;
        _filterDispertionMin=min;
        _filterDispertionMax=max;
        return 0;
    }


    /** filter pattern according to speed at start. only accept pattern in gps speed range
        @param min value of minimal speed
        @param max value of maximal speed
        @return 0 : if success
    */
    public  int addGpsStartSpeedFilter(int min, int max) {
        _doFilterGpsStartSpeed=1;
        _filterGpsStartSpeedMin=min;
        _filterGpsStartSpeedMax=max;
        return 0;
    }

    /** filter pattern according to speed at end. only accept pattern in gps speed range
        @param min value of minimal speed
        @param max value of maximal speed
        @return 0 : if success
    */
    public  int addGpsEndSpeedFilter(int min, int max) {
        _doFilterGpsEndSpeed=1;
        _filterGpsEndSpeedMin=min;
        _filterGpsEndSpeedMax=max;
        return 0;
    }

    /** filter pattern according to speed at acceperation peak on one axis
        @param axis the axis to be used for the picture (only accx accy acccz are valid)
        @param min value of minimal speed
        @param max value of maximal speed
        @return 0 : if success
    */
    public int addSpeedAtAccPeakFilter(int axis, int min, int max){
        _doFilterSpeedAtAccPic=1;
        _filterSpeedAtAccPicAxis=axis;
        _filterSpeedAtAccPicMin=min;
        _filterSpeedAtAccPicMax=max;
        return 0;
    }


    /** Specify to store the all curve from the begin pattern to the end for show.
    */
    public int doSupplyHistoryCurvesInEvent() {
        // Stays set until the next clearPattern or createPattern.
        _supplyAllcurvesInEvent=1;
        return 0;
    }

    //--------------------------------------------------------------------------------
    //-- API to push current configuration
    //-------------------------------------------------------------------------------
    /** Add this new pattern to the listening ones.
    @return 0 : if success,
            otherwise negativ
    */
    public int pushPattern() {
        // Passes the full 15-slot arrays; the counts say how many slots are used. The builder is
        // not cleared afterwards, so a second push sends the same pattern again. The return value
        // is whatever libAddPattern returns.
        return
            DriverBehavior_impl.getInstance().libAddPattern(
                _id,
                _thresholdKind,
                _axisThresholding,
                _thresholdingValue,
                _doFilterTime,
                _filterTimeMin,
                _filterTimeMax,
                _doFilterPositifPic,
                _filterPicPositifAxis,
                _filterPicPositifMin,
                _filterPicPositifMax,
                _doFilterNegatifPic,
                _filterPicNegatifAxis,
                _filterPicNegatifMin,
                _filterPicNegatifMax,
                _filterMustValueCount,
                _filterMustValueAxis,
                _filterMustValueMin,
                _filterMustValueMax,
                _filterForbiddenValueCount,
                _filterForbiddenValueAxis,
                _filterForbiddenValueMin,
                _filterForbiddenValueMax,
                _doFilterVolume,
                _filterVolumeAxis,
                _filterVolumeMin,
                _filterVolumeMax,
                _doFilterDispertion,
                _filterDispertionAxis,
                _filterDispertionMin,
                _filterDispertionMax,
                _doFilterGpsStartSpeed,
                _filterGpsStartSpeedMin,
                _filterGpsStartSpeedMax,
                _doFilterGpsEndSpeed,
                _filterGpsEndSpeedMin,
                _filterGpsEndSpeedMax,
                _doFilterSpeedAtAccPic,
                _filterSpeedAtAccPicAxis,
                _filterSpeedAtAccPicMin,
                _filterSpeedAtAccPicMax,
                _supplyAllcurvesInEvent                   );
        }
}
