/*
 * Orders address suggestions for display and returns their texts, using one shared instance whose
 * mode (_type) and prefix (_startText) apply to every caller. DEFAULT keeps the given list order
 * and ALPHABETIC sorts by String.compareTo. SPACE_AFTER puts values that start with the typed text
 * first, then places a value without spaces before its spaced variants.
 */
package com.teldefen.tools.helpers.addressSearch;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AddressResultComparator implements Comparator<AddressResultElt> {

    public static enum EnumCompare {

        DEFAULT, ALPHABETIC, SPACE_AFTER
    };
    /**
     * Shared mutable state, so a setType or sort call from one caller changes the comparisons for
     * all callers.
     */
    private EnumCompare _type = EnumCompare.DEFAULT;
    private String _startText = null;
    public static final AddressResultComparator INSTANCE = new AddressResultComparator();

    private AddressResultComparator() {
    }

    @Override
    public int compare(AddressResultElt o1, AddressResultElt o2) {
        // Null elements compare as equal rather than throwing, and the same holds for the null
        // values checked below.
        if (o1 == null || o2 == null) {
            System.err.println("AddressResultComparator.compare o1.getValue() == null || o2.getValue() == null");
            return 0;
        }
        switch (_type) {
            default:
                System.err.println(String.format("AddressResultComparator.compare _type:%s unknown", _type));
            case DEFAULT:
                return o1.getIndex() - o2.getIndex();
            case ALPHABETIC:
                String valueAL1 = o1.getValue();
                String valueAL2 = o2.getValue();
                if (valueAL1 == null || valueAL2 == null) {
                    System.err.println("AddressResultComparator.compare valueAL1 == null || valueAL2 == null");
                    return 0;
                }
                return o1.getValue().compareTo(o2.getValue());
            case SPACE_AFTER:
                String valueSA1 = o1.getValue();
                String valueSA2 = o2.getValue();
                if (valueSA1 == null || valueSA2 == null) {
                    System.err.println("AddressResultComparator.compare valueSA1 == null || valueSA2 == null");
                    return 0;
                }
                // A case-insensitive prefix match wins: with start text "par", "Paris" sorts
                // before "Saint Paris" whatever their letters.
                if (_startText != null) {
                    boolean startText1 = valueSA1.toLowerCase().startsWith(_startText.toLowerCase());
                    boolean startText2 = valueSA2.toLowerCase().startsWith(_startText.toLowerCase());
                    if (startText1 && !startText2) {
                        return -1;
                    }
                    if (!startText1 && startText2) {
                        return 1;
                    }
                }
                String valueNoSpace1 = o1.getValueNoSpace();
                String valueNoSpace2 = o2.getValueNoSpace();
                if (valueNoSpace1 == null || valueNoSpace2 == null) {
                    System.err.println("AddressResultComparator.compare valueNoSpace1 == null || valueNoSpace2 == null");
                    return 0;
                }
                // For values that are equal once spaces are removed, a value with no space comes
                // first, otherwise the one whose last space is further left. Example: "SAINTDENIS"
                // before "SAINT DENIS", and "LA BAULE" (last space at 2) before "LAB AULE" (at 3).
                if (valueNoSpace1.equals(valueNoSpace2)) {
                    int lastIndexSpace1 = valueSA1.lastIndexOf(' ');
                    int lastIndexSpace2 = valueSA2.lastIndexOf(' ');
                    if (lastIndexSpace1 < 0 && lastIndexSpace2 >= 0) {
                        return -1;
                    }
                    if (lastIndexSpace2 < 0 && lastIndexSpace1 >= 0) {
                        return 1;
                    }
                    return lastIndexSpace1 - lastIndexSpace2;
                }
                return o1.getValue().compareTo(o2.getValue());
        }
    }

    /**
     * Sets the prefix used by SPACE_AFTER, sorts the list in place unless the type is DEFAULT, and
     * returns the values in the resulting order. A null list returns null, and DEFAULT keeps the
     * incoming order rather than sorting by index.
     */
    public String[] sort(String startText, List<AddressResultElt> completionListSort) {
        if (completionListSort == null) {
            System.err.println("AddressResultComparator.sort completionListSort is null");
            return null;
        }
        _startText = startText;
        if (_type != EnumCompare.DEFAULT) {
            Collections.sort(completionListSort, this);
        }
        int size = completionListSort.size();
        String[] res = new String[size];
        for (int i = 0; i < size; ++i) {
            res[i] = completionListSort.get(i).getValue();
        }
        return res;
    }

    public EnumCompare getType() {
        return _type;
    }

    public void setType(EnumCompare type) {
        this._type = type;
    }
}
