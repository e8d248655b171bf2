package com.teldefen.services.driverBehavior;

import com.teldefen.tools.cpn.Port;

/**
 * Base for building one behavior pattern at a time. Callers use createPattern, then any add*Filter
 * calls, then pushPattern. Every int result follows the same rule: 0 means success and a negative
 * value means failure.
 */
public abstract class BehavePatternConfiguration extends Port {
    /**
     * Empty by default, so subclasses need not override it.
     */
    public void init() {}
    //--------------------------------------------------------------------------------
    //-- API for clearing
    /** Clear the selected and all stored behavior patterns from the driver behavior.
    @return  0 : if success,
            otherwise negativ
    */
    public abstract int clearAllPushedPattern();

    /** Clear only the current pattern selected to be pushed, to be ready to select an other one.
    @return 0 : if success,
           otherwise negativ
    */
    public abstract int clearPattern();


    //--------------------------------------------------------------------------------
    //-- API for pattern selection with their filters

    /** initialyse the current pattern with a default static thresholding on the axisThresholding with thresholdValue
        @param id can be a define generate by a number tool
        @param thresholdKind define kind of threshold  axisThresholding > or < thresholdValue
        @param axisThresholding the axis thresholded using one of the BHV_AXIS* constant
        @param thresholdValue threhold value
        @return 0 : alway success
    */
    public abstract int createPattern(int id, int thresholdKind, int axisThresholding, int thresholdValue);


    /** Add a filter using time axis with using threshold value min and max.
        getting a pattern between min and max
        @param min value under it, found pattern duration is filtered
        @param max value over it, found pattern duration is filtered
        @return 0 : if success
    */
    public abstract int addTimeFilter(int min, int max);

    /** Add a filter for volume of points under the thresholds axis and min positiv and max positiv
        getting a pattern with a minimum point count
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min value of minimal accelerator under the defined threshold
        @param max value of max accelerator under the defined threshold
        @return 0 : if success
    */
    public abstract int addPositivePeakFilter(int axis, int min, int max);

    /** Add a filter for volume of points under the thresholds axis and min negativ and max negativ
        getting a pattern with a minimum point count
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min value of minimal accelerator under the defined threshold
        @param max value of max accelerator under the defined threshold
        @return 0 : if success
    */
    public abstract int addNegativePeakFilter(int axis, int min, int max);



    /** Add a filter for volume of points under the thresholds axis and min max
        getting a pattern with a minimum point count
        @param axis axis to be tested between min and max. (only accx accy accz "BVH_AXIS_ACCX "BVH_AXIS_ACCY" "BVH_AXIS_ACCZ" are valid)
        @param min value of minimal accelerator under the defined threshold
        @param max value of max accelerator under the defined threshold
        @return 0 : if success, -1 else
    */
    public abstract int addMustValueFilter(int axis, int min, int max);

    /** Add a filter for volume of points under the thresholds axis and min max
        getting a pattern with a minimum point count
        @param axis axis to be tested between min and max (only accx accy accz are valid)
        @param min value under it pattern is filtered
        @param max value over it pattern is filtered
        @return 0 : if success, -1 else
    */
    public abstract int addForbiddenValueFilter(int axis, int min, int max);


    /** Filter a pattern if the volume  of points under the thresholds axis are #min to #max
        getting a pattern with a minimum point count
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min value under it, found pattern volume is filtered
        @param max value over it, found pattern volume is filtered
        @return 0 : if success
    */
    public abstract int addVolumeFilter(int axis, int min, int max);

    /** Filter a pattern if the dispertion of values during pattern.
        max - min values
        @param axis the axis to be used for the picture (only accx accy accz are valid)
        @param min min value of minimal accelerator under the defined threshold
        @param max max value of minimal accelerator under the defined threshold
        @return 0 : if success
    */
    public abstract int addDispertionFilter(int axis, int min, int max);

    /** filter pattern according to speed at start. only accept pattern in gps speed range
        @param min value of minimal speed
        @param max value of maximal speed
        @return 0 : if success
    */
    public abstract int addGpsStartSpeedFilter(int min, int max);

    /** filter pattern according to speed at end. only accept pattern in gps speed range
        @param min value of minimal speed
        @param max value of maximal speed
        @return 0 : if success
    */
    public abstract int addGpsEndSpeedFilter(int min, int max);

    /** filter pattern according to speed at acceperation peak on one axis
        @param axis the axis to be used for the picture (only accx accy acccz are valid)
        @param min value of minimal speed
        @param max value of maximal speed
        @return 0 : if success
    */
    public abstract int addSpeedAtAccPeakFilter(int axis, int min, int max);



    //--------------------------------------------------------------------------------
    //-- API to push current configuration



    /** Specify to store the all curve from the begin pattern to the end for show.
    */
    public abstract int doSupplyHistoryCurvesInEvent();


    /** Add this new pattern to the listening one.
        @return 0 : if success,
                otherwise negativ
    */
    public abstract int pushPattern();


}
