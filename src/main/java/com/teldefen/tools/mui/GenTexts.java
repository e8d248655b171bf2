package com.teldefen.tools.mui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The base class for generated text classes. It contains method to manage multiple language's texts.
 * Each class extending this class generates translations like :
 * {@snippet : class WidgetTexts extends GenTexts {
 * 	private FR_FRTexts fr_FRInstance = null;
 * 
 * 	@Override
 * 	public String getText(int id) {
 * 		if (_currentTexts == null) {
 * 			return null;
 * 		}
 * 
 * 		switch(id) {
 * 		  case MY_AMAZING_TEXT: return fr_FRInstance.getText(id);
 * 			...
 *        }
 * 	}
 * 
 * 	class FR_FRTexts {
 * 		public final String getText(int id) {
 * 			switch(id) {
 * 				case MY_AMAZING_TEXT: return "'Mon Texte à moi,'";
 * 				...
 * 			}
 * 			return null;
 * 		}
 * 	}
 * }
 *
 */

public abstract class GenTexts {
	
	/**
	 * _currentTexts starts as the default locale's entry, which is null if the map has no such
	 * key. _textRefs is used as given, with one slot per text id.
	 */
	protected GenTexts(Map<Locale, Object> texts, HashSet<TextRef>[] textRefs, Locale defaultLocale){
		_texts = texts;
		_textRefs = textRefs;
		_defaultLocale = defaultLocale;
		_currentLocale = defaultLocale;
		_currentTexts = texts.get(defaultLocale);
	}
	
	/**
	 * Get a text depending of the current locale and text id
	 * @param id The text id
	 * @return The text
	 */
	public abstract String getText(int id);
	
	/**
	 * These field initializers run before the constructor body, so the assignments made there are
	 * not overwritten.
	 */
	protected HashSet<TextRef>[] _textRefs = null;
	protected Map<Locale, Object> _texts = null;
	protected Locale _defaultLocale = null;
	protected Locale _currentLocale = null;
	protected Object _currentTexts = null;
	
	/**
	 * textID must be between 0 and _textRefs.length - 1. Each set is created on first use, and
	 * registering the same ref twice keeps a single entry. The pattern is set at once from the
	 * current locale.
	 */
	synchronized void registerTextRef(TextRef ref, int textID) {
		if (_textRefs[textID] == null) {
			_textRefs[textID] = new HashSet<TextRef>();
		}
		_textRefs[textID].add(ref);
		ref.setPattern(getText(textID));
	}
	
	synchronized void unregisterTextRef(TextRef ref, int textID) {
		// Nothing is registered under this id, so there is nothing to remove.
		if (_textRefs[textID] == null) {
			return;
		}
			
		_textRefs[textID].remove(ref);
	}
	
	/**
	 * Set the current locale for all texts
	 * @param locale Language text locale as string
	 * @return True when for the requested locale texts could be found.
	 */
	public boolean setLocale(String locale) {
		// Splits at the first underscore: "fr_FR" gives language "fr" and country "FR". "fr" or
		// "fr_" is passed whole as the language.
		int i = locale.indexOf('_');
		if (i == -1 || i >= locale.length()-1) {
			return setLocale(new Locale(locale));
		}
		return setLocale(new Locale(locale.substring(0,i),locale.substring(i+1,locale.length())));
	}
	
	/**
	 * Set the current locale for all texts
	 * @param locale Language text locale
	 * @return True when for the requested locale texts could be found.
	 */
	public synchronized boolean setLocale(Locale locale) {
		// Same locale as now: returns true without refreshing the registered refs.
		if (_currentLocale != null && locale.equals(_currentLocale)) {
			return true;
		}
		
		boolean found = false;
		
		// Lookup order is the exact locale, then its language alone, then the default. Example:
		// "fr_CA" missing with "fr" present selects "fr" and returns true. The default fallback
		// still switches texts but returns false.
		if (_texts.containsKey(locale)) {
			_currentLocale = locale;
			_currentTexts = _texts.get(locale);
			found = true;
		}
		else {
			Locale lang = new Locale(locale.getLanguage());
			if (_texts.containsKey(lang)) {
				_currentLocale = lang;
				_currentTexts = _texts.get(lang);
				found = true;
			}
			else {
				_currentLocale = _defaultLocale;
				_currentTexts = _texts.get(_defaultLocale);
			}
		}
		
	    // Every registered ref is refreshed while the lock is held, whichever branch was taken.
	    int treflen = _textRefs.length;

	    for (int i=0; i<treflen; i++) {
	        HashSet<TextRef> hset = _textRefs[i];
	        if (hset != null) {
	            
	            for (Iterator<TextRef> iterator2 = hset.iterator(); iterator2.hasNext();) {
	                TextRef tref = iterator2.next();
	                tref.setPattern(getText(i));
	            }

	        }
	    }
		
		return found;
	}
	
	public synchronized Locale getLocale() {
		return _currentLocale;
	}
	
}
