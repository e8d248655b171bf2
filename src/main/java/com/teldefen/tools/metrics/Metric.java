package com.teldefen.tools.metrics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the metrics (Length, Mass, Speed, Temperature, Volume): a raw value in the base unit of the
 * metric, cast to a unit kind, then shaped by the applying rules of the factory (common) and of the
 * metric (specific), in list order.
 */
public abstract class Metric implements Serializable {

	private static final long serialVersionUID = 1L;

	protected int _castKind = 0;
	protected int _kindCount = 0;           // highest unit kind index
	int myMetricType = MetricsFactory.ALL_METRICS;
	protected double _rawValue = 0.0;
	protected double _finalValue = 0.0;
	protected String _finalUnit = "";
	protected int _bypassKindForRules = -1; // unit kind used for the rule lookup instead of _castKind
	protected boolean _autoRefreshOnScreen = false;

	protected MetricRule _activeRule = null;
	protected List<MetricRule> _basicRules;
	protected List<MetricRule> _specificRules;
	protected List<MetricRuleMultiplier> _specificMultiplierRules;

	/**
	 * Transient, so it is null after deserialization; father() then falls back to the singleton.
	 */
	private final transient MetricsFactory _father = MetricsFactory.getInstance();

	public Metric(boolean autoRefreshOnScreen) {
		_autoRefreshOnScreen = autoRefreshOnScreen;
		// Called from the base constructor before subclass fields are initialized, so initKinds
		// must not rely on them.
		initKinds();
		// Uses myMetricType as initKinds left it, ALL_METRICS unless changed there.
		_basicRules = _father.getCommonRules(myMetricType);
		_specificRules = Collections.synchronizedList(new ArrayList<MetricRule>());
		_specificMultiplierRules = Collections.synchronizedList(new ArrayList<MetricRuleMultiplier>());
	}

	protected abstract void initKinds();
	public abstract String getMetricUnitKindName(int unitKind);
	public abstract int getMyMetricKind();
	protected abstract void calcNumericValue();
	protected abstract void castUnitKind();
	public abstract double convertValue(double value, int kindSource, int kindTarget);

	public synchronized int getUnitKind() {
		return _castKind;
	}

	/**
	 * Sets the raw value, in the base unit of the metric (e.g. milliknots for a Speed), and computes the final value.
	 */
	public synchronized void setValueFrom(double rawValue) {
		_rawValue = rawValue;
		computeValue();
	}

	/**
	 * @return the final value, in the unit given by getFinalUnit()
	 */
	public synchronized double value() {
		return _finalValue;
	}

	/**
	 * @return the unit of the final value, with the prefix of its multiplier (e.g. km/h)
	 */
	public synchronized String getFinalUnit() {
		return _finalUnit;
	}

	/**
	 * Shows the metric in another unit kind; the raw value stays.
	 */
	public synchronized void switchToKind(int kind) {
		// Valid kinds run from 0 to _kindCount inclusive; any other kind is ignored and nothing is
		// recomputed.
		if (kind < 0 || kind > _kindCount) return;
		_castKind = kind;
		computeValue();
	}

	/**
	 * Reloads the common rules from the factory
	 */
	public synchronized void updateDefaultRules() {
		_basicRules = father().getCommonRules(myMetricType);
		computeValue();
	}

	/**
	 * @return the given rule, set for the unit kind of this metric, converted to each of its other unit kinds
	 */
	public List<MetricRule> getAdaptedRules(MetricRule rule) {
		List<MetricRule> adapted = new ArrayList<MetricRule>();
		// One adapted rule for each kind other than the cast kind.
		for (int kind = 0; kind <= _kindCount; kind++) {
			if (kind == _castKind) continue;
			// The step is converted as a difference, so offset units keep their size: a step of 1
			// C becomes 33.8 - 32 = 1.8 F.
			MetricRule r = new MetricRule(rule.rangeMinusInf, rule.rangePlusInf, rule.rangeMinusInclude, rule.rangePlusInclude,
					convertValue(rule.rangeMinus, _castKind, kind), convertValue(rule.rangePlus, _castKind, kind), kind,
					rule.forceValue, convertValue(rule.valueForced, _castKind, kind),
					rule.doMinValue, rule.doMaxValue, convertValue(rule.minValue, _castKind, kind), convertValue(rule.maxValue, _castKind, kind),
					rule.doStep, convertValue(rule.step, _castKind, kind) - convertValue(0, _castKind, kind),
					rule.decimalDigit, rule.forceDecimalDigit);
			adapted.add(r);
		}
		return adapted;
	}

	/**
	 * Final value: cast to the unit kind, bounded by the active rule, then scaled by the multiplier rule.
	 */
	protected void computeValue() {
		// Reset on each compute; castUnitKind may set it to look rules up under another kind.
		_bypassKindForRules = -1;
		calcNumericValue();
		castUnitKind();
		int kind = _bypassKindForRules >= 0 ? _bypassKindForRules : _castKind;
		// Cleared so that a value matching no rule leaves it null; the method then returns with
		// the value and unit castUnitKind left, without a prefix.
		_activeRule = null;
		browseRules(_basicRules, kind);
		// Specific rules come after common ones and the last match wins, so a specific rule
		// overrides a common one for the same range.
		browseRules(_specificRules, kind);
		if (_activeRule == null) {
			System.err.println("metrics::Metric computeValue() : no rule found for this range !");
			return;
		}
		if (_activeRule.forceValue) _finalValue = _activeRule.valueForced;
		if (_activeRule.doMinValue && _activeRule.minValue > _finalValue) _finalValue = _activeRule.minValue;
		if (_activeRule.doMaxValue && _activeRule.maxValue < _finalValue) _finalValue = _activeRule.maxValue;
		// Rounds to the nearest multiple, halves up: step 5 turns 12.5 into 15 and 12.4 into 10; a
		// zero step is skipped.
		if (_activeRule.doStep && _activeRule.step != 0) _finalValue = _activeRule.step * Math.round(_finalValue / _activeRule.step);
		MetricRuleMultiplier multiplier = father().getMultiplierRule(myMetricType, _finalValue, _specificMultiplierRules, kind);
		// 12500 with multiplier 3 becomes 12.5, and the unit gets "k".
		_finalValue = _finalValue / Math.pow(10, multiplier.getMultiplier());
		_finalUnit = prefix(multiplier.getMultiplier()) + _finalUnit;
	}

	/** @return the factory, also after deserialization */
	private MetricsFactory father() {
		return _father != null ? _father : MetricsFactory.getInstance();
	}

	/** @return the unit prefix of a multiplier: k for 3, da for 1, d for -1, c for -2, m for -3 */
	private static String prefix(int multiplier) {
		switch (multiplier) {
		case MetricRuleMultiplier.MULTIPLIER_KILO: return "k";
		case MetricRuleMultiplier.MULTIPLIER_DECA: return "da";
		case MetricRuleMultiplier.MULTIPLIER_DECI: return "d";
		case MetricRuleMultiplier.MULTIPLIER_CENTI: return "c";
		case MetricRuleMultiplier.MULTIPLIER_MILLI: return "m";
		default: return "";
		}
	}

	private void browseRules(List<MetricRule> list, int kind) {
		// Locked because iterating a synchronized list needs the list's own lock.
		synchronized (list) {
			for (MetricRule rule : list) {
				// Skips the rule when the value is outside its range; an infinite side always
				// passes, and an equal bound passes only when included.
				if ((!rule.rangeMinusInf && (rule.rangeMinus > _finalValue || (rule.rangeMinus == _finalValue && !rule.rangeMinusInclude)))
						|| (!rule.rangePlusInf && (rule.rangePlus < _finalValue || (rule.rangePlus == _finalValue && !rule.rangePlusInclude))))
					continue;
				// -1 applies to every kind.
				if (rule.applyingToKind == kind || rule.applyingToKind == -1)
					_activeRule = rule;
			}
		}
	}

	public synchronized void dumpActiveRule() {
		// Also the case before any value has been computed.
		if (_activeRule == null)
			computeValue();
		if (_activeRule == null)
			System.err.println("metrics::Metric dumpActiveRule: Couldn't find activeRule.");
		else
			System.out.println("activeRule: " + _activeRule.toString());
	}
}
