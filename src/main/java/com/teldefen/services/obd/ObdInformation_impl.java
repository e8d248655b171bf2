package com.teldefen.services.obd;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Thin facade: every call goes to the ObdManager singleton, whose methods are synchronized, so
 * calls from here are serialized there.
 */
public final class ObdInformation_impl extends ObdInformation {
	/*
	 * Component
	 */
	private Component _cpn = Component.getInstance();
	/**
	 * Getting this instance initializes ObdManager, which starts its polling thread. Nothing
	 * connects until that thread has run.
	 */
	private ObdManager _obd = ObdManager.getInstance();

	/*
	 * Constructeur
	 */
	private ObdInformation_impl() {
	}

	private static final ObdInformation_impl _instance = new ObdInformation_impl();

	/**
	 * Cette methode retourne une instance unique de cette classe qui implemente
	 * la couche d'interface vers l'utilisateur du gestionnaire Obd.
	 * 
	 * @return une instance de cette classe
	 */
	public static ObdInformation_impl getInstance() {
		return _instance;
	}

	/***************************************************************************
	 * Methodes de traitement
	 **************************************************************************/

	/**
	 * Cette methode met le service information obd en route. Aucune
	 * preparation n'est necessaire, elle est laissee vide.
	 */
	public void start() {
	}

	/**
	 * Cette methode ferme le service information obd. Aucune action n'est
	 * necessaire, elle est laissee vide.
	 */
	public void shutdown() {
	}

	@Override
	public int getData(int mode, int[] pid, BuffRef[] data) {
		return _obd.getData(mode, pid, data);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getDTC(com.teldefen.tools.std.BuffRef[])
	 */
	@Override
	public int getDTC(BuffRef[] dtcCode) {
		// The result is the number of CAN messages received, not the number of codes copied into
		// dtcCode.
		return _obd.getDTC(dtcCode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getVIN(com.teldefen.tools.std.BuffRef)
	 */
	@Override
	public boolean getVIN(BuffRef VIN) {
		return _obd.getVIN(VIN);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getRPM(com.teldefen.tools.std.IntRef)
	 */
	@Override
	public boolean getRPM(IntRef RPM) {
		return _obd.getRPM(RPM);
	}
}
