package com.teldefen.tools.helpers.addressSearch;

import java.util.List;

/**
 * Receives the results of the address completion thread.
 */
public interface IAddressCompletion {

    /** The item asked was selected (ok) or not. */
    void selectItemResult(boolean ok, int itemIndex, int completionType);

    /** The items found for a pattern. */
    void findItemsResult(List<AddressResultElt> findResult, int completionType, String pattern, int syncId);

    /** The search ended on this location. */
    void endSearchResult(int locationKey);
}
