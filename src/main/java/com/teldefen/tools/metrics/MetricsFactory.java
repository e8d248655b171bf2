package com.teldefen.tools.metrics;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.mui.LocaleChangeEventData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Metric factory. Use this class to update your default behaviors and get single Metric instances.
 */
public final class MetricsFactory implements EventListener {

	/** 
	 * Length metric type 
	 */
	public static final int LENGTH = 0;
	
	/** 
	 * Mass metric type 
	 */
	public static final int MASS = 1;
	
	/** 
	 * Speed metric type 
	 */
	public static final int SPEED = 2;
	
	/** 
	 * Temperature metric type 
	 */
	public static final int TEMPERATURE = 3;
	
	/** 
	 * Volume metric type 
	 */
	public static final int VOLUME = 4;
	
	/** 
	 * Represents all the metrics above together for use with some methods 
	 */
	public static final int ALL_METRICS = -1;
	
	

	private final List<Metric> trackedMetrics;

	private List<MetricRule> commonRulesLength;
	private List<MetricRuleMultiplier> commonRulesMultiplierLength;

	private List<MetricRule> commonRulesMass;
	private List<MetricRuleMultiplier> commonRulesMultiplierMass;
	
	private List<MetricRule> commonRulesSpeed;
	private List<MetricRuleMultiplier> commonRulesMultiplierSpeed;


	private List<MetricRule> commonRulesTemperature;
	private List<MetricRuleMultiplier> commonRulesMultiplierTemperature;

	private List<MetricRule> commonRulesVolume;
	private List<MetricRuleMultiplier> commonRulesMultiplierVolume;


	private LocaleChangeEventData lastLocalEvent = null;
	
	private static final MetricsFactory INSTANCE = new MetricsFactory();
	
	/**
	 * Use this to obtain the sole instance of this Factory 
	 * @return the factory
	 */
	public static MetricsFactory getInstance()
	{
		return INSTANCE;
	}
	
	/** 
	 * Constructor, don't use.
	 */
	private MetricsFactory() {

		// Every list is wrapped as synchronized because the event dispatcher thread reads and
		// updates them alongside callers.
		trackedMetrics = Collections.synchronizedList(new ArrayList<Metric>());		
		
		MetricRuleRange covismall =  new MetricRuleRange();

		//LENGTH 
		commonRulesLength = Collections.synchronizedList(new ArrayList<MetricRule>());
		commonRulesMultiplierLength = Collections.synchronizedList(new ArrayList<MetricRuleMultiplier>());		
		// Each default set starts with a catch-all rule for unit kind -1 and an unbounded range,
		// so every value of every kind finds a rule.
		MetricRule mr=new MetricRule(covismall,-1,false,0,false,false,0,0,false,0,1,true);  //with separator
		MetricRuleMultiplier mult=new MetricRuleMultiplier(covismall,0);
		commonRulesLength.add(mr);
		commonRulesMultiplierLength.add(mult);
		
		//MASS
		commonRulesMass = Collections.synchronizedList(new ArrayList<MetricRule>());
		commonRulesMultiplierMass = Collections.synchronizedList(new ArrayList<MetricRuleMultiplier>());
		mr=new MetricRule(covismall,-1,false,0,false,false,0,0,false,0,0,false);  //without separator
		mult=new MetricRuleMultiplier(covismall,0);
		commonRulesMass.add(mr);
		commonRulesMultiplierMass.add(mult);
		//mass, thousands multiplier on unit kind 0
		mr=new MetricRule(covismall,0,false,0,false,false,0,0,false,0,0,false);  //without separator
		mult=new MetricRuleMultiplier(covismall,3,0);
		commonRulesMass.add(mr);
		commonRulesMultiplierMass.add(mult);
		
		//SPEED
		commonRulesSpeed = Collections.synchronizedList(new ArrayList<MetricRule>());
		commonRulesMultiplierSpeed = Collections.synchronizedList(new ArrayList<MetricRuleMultiplier>());
		mr=new MetricRule(covismall,-1,false,0,false,false,0,0,false,0,0,false);  //without separator
		mult=new MetricRuleMultiplier(covismall,0);
		commonRulesSpeed.add(mr);
		commonRulesMultiplierSpeed.add(mult);
		//speed to km
		mr=new MetricRule(covismall,Speed.METER_PER_HOUR,false,0,false,false,0,0,false,0,0,false);  //without separator
		mult=new MetricRuleMultiplier(covismall,3,Speed.METER_PER_HOUR);
		commonRulesSpeed.add(mr);
		commonRulesMultiplierSpeed.add(mult);
		
		
		//TEMPERATURE
		commonRulesTemperature = Collections.synchronizedList(new ArrayList<MetricRule>());
		commonRulesMultiplierTemperature = Collections.synchronizedList(new ArrayList<MetricRuleMultiplier>());
		mr=new MetricRule(covismall,-1,false,0,false,false,0,0,false,0,1,true);  //with separator
		mult=new MetricRuleMultiplier(covismall,0);
		commonRulesTemperature.add(mr);
		commonRulesMultiplierTemperature.add(mult);
		
		//VOLUME
		commonRulesVolume = Collections.synchronizedList(new ArrayList<MetricRule>());
		commonRulesMultiplierVolume = Collections.synchronizedList(new ArrayList<MetricRuleMultiplier>());
		mr=new MetricRule(covismall,-1,false,0,false,false,0,0,false,0,0,false);  //without separator
		mult=new MetricRuleMultiplier(covismall,0);
		commonRulesVolume.add(mr);
		commonRulesMultiplierVolume.add(mult);

		// The singleton listens for locale changes from its own dispatcher, started here during
		// class initialisation of INSTANCE.
		EventDispatcher tmpDispatcher = new EventDispatcher("com.teldefen.tools.metrics.MetricsFactory");
		tmpDispatcher.registerListener(this, tmpDispatcher.listen(LocaleChangeEventData.info(), null));
		tmpDispatcher.start();
	}

	/**
	 * Retrieve common rules a determined kind of metric.
	 * @param metricType
	 * @return
	 */
	public List<MetricRule> getCommonRules(int metricType) {
		// Returns the live list, so a caller's changes alter the factory's rules without
		// updateSonsCommonRules being called.
		switch (metricType) {
		case LENGTH:
			return commonRulesLength;
		case MASS:
			return commonRulesMass;
		case SPEED:
			return commonRulesSpeed;
		case TEMPERATURE:
			return commonRulesTemperature;
		case VOLUME:
			return commonRulesVolume;
		default:
			System.err.println("getCommonRules(): unknown kind of "+metricType+"\n");
		}
		// An unknown type gets a fresh empty list; anything added to it is not kept.
		return new ArrayList<MetricRule>();
	}
	/**
	 * Retrieve common multiplier rules of a determined kind of metric.
	 * @param metricType
	 * @return
	 */
	public List<MetricRuleMultiplier> getCommonMultiplierRules(int metricType) {
		switch (metricType) {
		case LENGTH:
			return commonRulesMultiplierLength;
		case MASS:
			return commonRulesMultiplierMass;
		case SPEED:
			return commonRulesMultiplierSpeed;
		case TEMPERATURE:
			return commonRulesMultiplierTemperature;
		case VOLUME:
			return commonRulesMultiplierVolume;
		default:
			System.err.println("getCommonMultiplierRules(): unknown kind of "+metricType+"\n");
		}
		return new ArrayList<MetricRuleMultiplier>();
	}
	/**
	 * Remove all common rules for a kind of metric.
	 * @param metricType
	 */
	public void clearCommonRules(int metricType) {
		// Rule and multiplier lists of a type are always cleared together.
		switch (metricType) {
		case ALL_METRICS:
			commonRulesLength.clear();
			commonRulesMass.clear();
			commonRulesSpeed.clear();
			commonRulesTemperature.clear();
			commonRulesVolume.clear();
			
			commonRulesMultiplierLength.clear();
			commonRulesMultiplierMass.clear();
			commonRulesMultiplierSpeed.clear();
			commonRulesMultiplierTemperature.clear();
			commonRulesMultiplierVolume.clear();
			
			break;
		case LENGTH:
			commonRulesLength.clear();
			commonRulesMultiplierLength.clear();
			break;
		case MASS:
			commonRulesMass.clear();
			commonRulesMultiplierMass.clear();
			break;
		case SPEED:
			commonRulesSpeed.clear();
			commonRulesMultiplierSpeed.clear();
			break;
		case TEMPERATURE:
			commonRulesTemperature.clear();
			commonRulesMultiplierTemperature.clear();
			break;
		case VOLUME:
			commonRulesVolume.clear();
			commonRulesMultiplierVolume.clear();
			break;
		default:
			System.err.println("clearCommonRules(): unknown kind  "+metricType+"\n");
		}
		// Runs even for an unknown type, so tracked metrics re-read their defaults every time.
		updateSonsCommonRules();
	}
	/**
	 * Add a new common rules for a determined kind of metric.
	 * This new rule can be automatically extended to be applied also for other units of 
	 * this kind of metric (Ex: to apply this rule both to Feet and Meter units).
	 *   
	 * @param metricType
	 * @param rule
	 * @param extendToOtherUnits
	 */
	public void addCommonRule(int metricType, MetricRule rule, boolean extendToOtherUnits) {

		// The prototype metric below is created with new, not through createInstanceOf, so it is
		// never tracked. Adapted copies go in before the rule itself.
		switch (metricType) {
		case LENGTH:
			//adapt it from unit kind 0 to apply this rule to other Length unit kinds
			Length length = new Length(false,0);
			if (extendToOtherUnits)
				commonRulesLength.addAll(length.getAdaptedRules(rule));			
			
			//add this one too
			commonRulesLength.add(rule);
			break;
		case MASS:
			//adapt it from unit kind 0 to apply this rule to other Mass unit kinds
			Mass mass = new Mass(false,0);
			if (extendToOtherUnits)
				commonRulesMass.addAll(mass.getAdaptedRules(rule));		
			
			//add this one too
			commonRulesMass.add(rule);
			break;
		case SPEED:
			Speed speed = new Speed(false,Speed.MILLI_KNOT);
			if (extendToOtherUnits)
				commonRulesSpeed.addAll(speed.getAdaptedRules(rule));
			commonRulesSpeed.add(rule);
			break;
		case TEMPERATURE:
			Temperature temp = new Temperature(false,Temperature.KELVIN);
			if (extendToOtherUnits)
				commonRulesTemperature.addAll(temp.getAdaptedRules(rule));
			commonRulesTemperature.add(rule);
			break;
		case VOLUME:
			Volume vol = new Volume(false,0);
			if (extendToOtherUnits)
				commonRulesVolume.addAll(vol.getAdaptedRules(rule));
			commonRulesVolume.add(rule);
			break;
		default:
			System.err.println("addCommonRule(): unknown kind  "+metricType+"\n");
		}
		updateSonsCommonRules();
	}
	/**
	 * Add a new common Multiplier rule for a  determined kind of metric.
	 * 
	 * @param metricType
	 * @param rule
	 */
	public void addCommonRule(int metricType,MetricRuleMultiplier rule)
	{

		// Multiplier rules are not adapted to other units; one with a fixed applyingToKind serves
		// only that kind.
		switch (metricType) {
		case LENGTH:
			commonRulesMultiplierLength.add(rule);
			break;
		case MASS:
			commonRulesMultiplierMass.add(rule);
			break;
		case SPEED:
			commonRulesMultiplierSpeed.add(rule);
			break;
		case TEMPERATURE:
			commonRulesMultiplierTemperature.add(rule);
			break;
		case VOLUME:
			commonRulesMultiplierVolume.add(rule);
			break;
		default:
			System.err.println("addCommonRule(): unknown kind  "+metricType+"\n");
		}
		updateSonsCommonRules();
	}

	/**
	 * Clear the list of all tracked metrics
	 */
	public void clearTrackedMetrics() {
		// Tracked metrics are otherwise kept for the factory's lifetime, and each one is refreshed
		// on every locale change and rule update.
		trackedMetrics.clear();
	}
	/**
	 * Create a new Metric of the given type.
	 * @param metricType
	 * @param unitKind
	 * @param autoRefreshOnScreen
	 * @return
	 */
	public Metric createInstanceOf(int metricType, int unitKind, boolean autoRefreshOnScreen) {
		
		// The metric is tracked before it adopts the unit kind of the last locale event, which
		// overrides unitKind. An unknown type returns null and tracks nothing.
		switch (metricType) {
		case LENGTH:
			Length tmpLength = new Length(autoRefreshOnScreen, unitKind);
			trackedMetrics.add(tmpLength);
			if (lastLocalEvent!=null)
					tmpLength.switchToKind(lastLocalEvent.length);
			return tmpLength;
		case MASS:
			Mass tmpMass = new Mass(autoRefreshOnScreen, unitKind);
			trackedMetrics.add(tmpMass);
			if (lastLocalEvent!=null)
				tmpMass.switchToKind(lastLocalEvent.mass);
			return tmpMass;
		case SPEED:
			Speed tmpSpeed = new Speed(autoRefreshOnScreen, unitKind);
			trackedMetrics.add(tmpSpeed);
			if (lastLocalEvent!=null)
				tmpSpeed.switchToKind(lastLocalEvent.speed);
			return tmpSpeed;
		case TEMPERATURE:
			Temperature tmpTemp = new Temperature(autoRefreshOnScreen, unitKind);
			trackedMetrics.add(tmpTemp);
			if (lastLocalEvent!=null)
				tmpTemp.switchToKind(lastLocalEvent.temperature);
			return tmpTemp;
		case VOLUME:
			Volume tmpVolume = new Volume(autoRefreshOnScreen, unitKind);
			trackedMetrics.add(tmpVolume);
			if (lastLocalEvent!=null)
				tmpVolume.switchToKind(lastLocalEvent.volume);
			return tmpVolume;
		default:
			System.err.println("createInstanceOf(): unknown kind");
			return null;
		}
		
	}
	
	/**
	 * Debugging function. Dump information about current list of tracked metrics.
	 */
	public void debugDumpListOfTrackedMetrics() {
		System.out.println("_______________________ DUMP TRACKED METRICS ___________________________________");
		System.out.println("Tracked count = "+trackedMetrics.size());
		// The size above is read outside the lock and may differ from what the loop then prints.
		synchronized(trackedMetrics) {
			for (int i = 0; i < trackedMetrics.size(); i++) {
				Metric metric =  trackedMetrics.get(i);
				System.out.println("N "+i+": "+
						(this.getMetricKindStringName(metric.myMetricType))+" ("+metric.myMetricType+")" +
						" of unit kind "+(metric.getMetricUnitKindName(metric.getUnitKind()))+"("+metric.getUnitKind()+")"+
						" with active rule : ");
				System.out.print("   ");
				metric.dumpActiveRule();
			}
		}
	}
	
	/**
	 * Debugging function. Return the string name representing a given metric kind ID.
	 * @param metricType
	 * @return
	 */
	public String getMetricKindStringName(int metricType) {
		switch (metricType) { 
		case ALL_METRICS:
			return "ALL_METRICS";
		case LENGTH:
			return "LENGTH";
		case MASS:
			return "MASS";
		case SPEED:
			return "SPEED";
		case TEMPERATURE:
			return "TEMPERATURE";
		case VOLUME:
			return "VOLUME";
		default:
			return "??";
		}
	}

	/**
	 * Receive event that are monitored and listened to by this instance.
	 * 
	 * @param evt The received event
	 * @param remaining The number of remaining event to be processed
	 * @param missed The number if missed event 
	 */
	public void dispatchEvent(EventData evt, int remaining, int missed) {
		// Only locale changes are handled; other events are ignored.
		if (evt instanceof LocaleChangeEventData) {
			LocaleChangeEventData local = (LocaleChangeEventData)evt;
			// Stored first so that metrics created later start with these same unit kinds.
			lastLocalEvent = local;
			synchronized(trackedMetrics) {
				for ( Metric metric  : trackedMetrics) {
					if (metric instanceof Length) {
						Length length = (Length)metric;
						length.switchToKind(local.length);
					} else if (metric instanceof Mass) {
						Mass length = (Mass)metric;
						length.switchToKind(local.mass);
					} else if (metric instanceof Speed) {
						Speed length = (Speed)metric;
						length.switchToKind(local.speed);
					} else if (metric instanceof Temperature) {
						Temperature length = (Temperature)metric;
						length.switchToKind(local.temperature);
					} else if (metric instanceof Volume) {
						Volume length = (Volume)metric;
						length.switchToKind(local.volume);
					} else {
						System.err.println("dispatchEvent(): unknown kind");
					} 
				}
			}
		}
	}


	
	/**
	 * Return a multiplier rule for this value. Function used internally. 
	 * @param value
	 * @param specificRules
	 * @param yourKind
	 * @return
	 */
	//get the applying multiplier rule for this value ; a matching specific rule takes priority over common rules
	protected MetricRuleMultiplier getMultiplierRule(int metricType, double value, List<MetricRuleMultiplier> specificRules,int yourKind) {
		// Common multiplier rules are searched first; a matching rule in specificRules then
		// replaces the common result. For an unknown metricType only specificRules are searched.
		MetricRuleMultiplier ruleFound = null;
		MetricRuleMultiplier ruleSpecFound = null;
		switch (metricType) {
		case LENGTH:
			ruleFound = findApplyingMultiplierRule(commonRulesMultiplierLength,value,yourKind);
			break;
		case MASS:
			ruleFound = findApplyingMultiplierRule(commonRulesMultiplierMass,value,yourKind);
			break;
		case SPEED:
			ruleFound = findApplyingMultiplierRule(commonRulesMultiplierSpeed,value,yourKind);
			break;
		case TEMPERATURE:
			ruleFound = findApplyingMultiplierRule(commonRulesMultiplierTemperature,value,yourKind);
			break;
		case VOLUME:
			ruleFound = findApplyingMultiplierRule(commonRulesMultiplierVolume,value,yourKind);
			break;
		default:
			System.err.println("getMultiplierRule() : unknown kind of "+metricType+"\n");
		}

		ruleSpecFound = findApplyingMultiplierRule(specificRules,value,yourKind);
		if (ruleSpecFound != null)
			ruleFound = ruleSpecFound; //use the specific sons rule in priority

		
		// When nothing matches, a new default multiplier with an empty range and value 0 is built
		// on each call. It is not added to any list.
		if (ruleFound == null) {
			System.err.println("getMultiplierRule() : no rule found for this range !");
			return new MetricRuleMultiplier(new MetricRuleRange(),0);
		}

		return ruleFound;
	}

	
	/**
	 * Find the applying rule for a value in a given set of rules.
	 * 
	 * @param listRule
	 * @param value
	 * @param castKind
	 */
	private MetricRuleMultiplier findApplyingMultiplierRule(List<MetricRuleMultiplier> listRule , double value, double castKind) {
		// The loop never breaks, so the last matching rule in list order wins. A rule added later
		// overrides earlier rules that cover the same value and kind.
		MetricRuleMultiplier ruleFound = null;
		// Iterating a synchronized list must hold its lock, otherwise a concurrent add or clear
		// could throw during the loop.
		synchronized(listRule) {
			for ( MetricRuleMultiplier rule : listRule) {
				// Skip the rule when value lies below the lower bound or above the upper bound. An
				// "Include" flag makes the bound itself count as inside, e.g. rangeMinus 0 with
				// include accepts 0, without include rejects it.
				if (((!rule.rangeMinusInf)&&(((rule.rangeMinus>value)&&(rule.rangeMinusInclude))||
						((rule.rangeMinus>=value)&&(!rule.rangeMinusInclude))))||
						((!rule.rangePlusInf)&&(((rule.rangePlus<value)&&(rule.rangePlusInclude))||
							((rule.rangePlus<=value)&&(!rule.rangePlusInclude)))))
					continue;
	
				// A rule with applyingToKind -1 matches every unit kind of this metric.
				if ((rule.applyingToKind==castKind)||(rule.applyingToKind==-1))
						ruleFound = rule;
			}
		}
		return ruleFound;
	}
	
	/**
	 * Update all tracked & sons metrics about common rules.
	 */
	private void updateSonsCommonRules() {
		// updateDefaultRules runs on each metric while this lock is held.
		synchronized(trackedMetrics) {
			for ( Metric metric  : trackedMetrics) {
				if (metric instanceof Length) {
					Length length = (Length)metric;
					length.updateDefaultRules();
				} else if (metric instanceof Mass) {
					Mass mass = (Mass)metric;
					mass.updateDefaultRules();
				} else if (metric instanceof Speed) {
					Speed speed = (Speed)metric;
					speed.updateDefaultRules();
				} else if (metric instanceof Temperature) {
					Temperature temp = (Temperature)metric;
					temp.updateDefaultRules();
				} else if (metric instanceof Volume) {
					Volume vol = (Volume)metric;
					vol.updateDefaultRules();
		 		} else {
					System.err.println("updateSonsCommonRules(): unknown kind");
				}
			}
		}
	}
}
