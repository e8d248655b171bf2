/*
 * A database rule that records at the shortest of up to 255 requested periods. addPeriod rounds
 * each request into a bucket, appends it, and updates the minimum. removePeriod deletes one exact
 * match and recomputes the minimum. mustRecord compares currentTime with the inherited lastTime.
 * All three are synchronized on the rule.
 */
package com.teldefen.services.dataRecorder;

/** Periodic Database Record rule.
 */
class PeriodicRecordRule extends DBRecordRule
{
    private long _periods[];
    private int _period_index;
    private long _period;

    PeriodicRecordRule(int _id, String ckey, int _type, int _size, long period){
        super(_id, ckey, _type, _size);
        // There are 256 slots, but addPeriod stops at 255 entries. The spare slot is what
        // removePeriod reads as _periods[i+1].
        _periods = new long[256];
        _period_index = 0;
        _period = -1;
        if(period > 0){
            _period = addPeriod(period);
        }
    }
    // Add a rounded period, return the resulting rule period
    synchronized public long addPeriod(long period){
        if(_period_index == 255){
            return -1;
        }

        // Rounding examples: 6000 becomes 5000, 15000 becomes 10000, 40000 becomes 30000, 50000
        // becomes 60000, and 150000 becomes 120000.
        if( period <= 7000){
            period = 5000;
        } else if(period <= 20000){
            period = 10000;
        } else if(period <= 45000){
            period = 30000;
        } else {
            period = Math.max(60000, (period / 60000) * 60000);
        }

        _periods[_period_index++] = period;
        if(_period_index == 1){
            _period = period;
        }
        else{
            if(period < _period)
                _period = period;
        }
        return _period;
    }
    synchronized public long removePeriod(long period){
        boolean done;
        _period = -1;
        done = false;
        // Once the match is found, each later slot takes the next value. The loop stops at the
        // last valid index, so the value shifted into the tail never counts toward the minimum. A
        // period must be passed in its rounded form, because the match is exact.
        for(int i=0; i<_period_index;i++){
            if(done){
                _periods[i] = _periods[i+1];
            }
            else{
                if(_periods[i] == period){
                    _periods[i] = _periods[i+1];
                    done = true;
                }
            }
            if(done && i == _period_index-1)
                break;
            if(_period == -1 || _period > _periods[i])
                _period = _periods[i];
        }
        if(done){
            _period_index--;
        }
        else{
            // When nothing matches, the list is unchanged and _period ends as its minimum again.
            // Removing the only entry leaves _period at -1, and mustRecord then answers false.
            return -1;
        }
        return _period;
    }

    synchronized public boolean mustRecord(long currentTime)
    {
        if(_period <= 0)
            return false;

        // lastTime 0 means the rule has never been recorded, so the first check always records.
        if((lastTime + _period) <= currentTime || lastTime == 0){
            return true;
        }

        return false;
    }
    public long getPeriod(){
        return _period;
    }
}
