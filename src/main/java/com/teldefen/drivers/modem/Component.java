/*
 * Provides the single modem driver component and hands out its client ports. A static block loads
 * the modem native library and then builds the one instance, whose constructor registers a fixed
 * list of identifiers with the inherited loader. start() registers the ten modem event descriptors
 * with EventStore and reports status under the component name, but only if the inherited
 * initialized flag is set. Each prv method returns a new port for a client name. Every port type
 * comes as a pair of methods that differ only in the boolean passed to the port's constructor.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	/**
	 * Set once by the static block and never reassigned in this class, so getInstance returns the
	 * same object on every call.
	 */
	private static Component _instance;
	
	/**
	 * The library is loaded before the instance is built; if loading fails, class initialization
	 * fails and no instance exists.
	 */
	static
	{
		System.loadLibrary("mdi_modem_natives");
		_instance = new Component();
	}
	
	/**
	 * Returns 0 on every call; it is synchronized even though it reads no state.
	 */
	public synchronized int getInstanceNum()
	{
		return 0;
	}
	
	/**
	 * Returns a fresh empty array on each call, so this component lists no ReqGroup entries.
	 */
	public ReqGroup[] getReqClass()
	{
		return new ReqGroup[]{};
	}
	
	/**
	 * Private, so only the static block can build the component; it makes 85 registration calls
	 * with the inherited loader, one identifier each, in the listed order.
	 */
	private Component()
	{
		_componentLoader.addLoadedMethod("757d425e4705462700a65e3171fd8e78");
		_componentLoader.addLoadedMethod("a9b3e0c1c275e7d366a4ef85dccb3e1c");
		_componentLoader.addLoadedMethod("9500a0eff36c541a0a189dbc1e6092c2");
		_componentLoader.addLoadedMethod("afb6ec27e500ed8562ec2e3d01d0b322");
		_componentLoader.addLoadedMethod("51f86dde8e64329953bd3c214dbf4e0f");
		_componentLoader.addLoadedMethod("773f1f71098390a26347473603b6ff3f");
		_componentLoader.addLoadedMethod("6a6b3b7f3d773732763bb54efc1365db");
		_componentLoader.addLoadedMethod("436fcef33a3a99d104df098e680d7bbd");
		_componentLoader.addLoadedMethod("8f033ed86f3a34422ade0c958d89b8e9");
		_componentLoader.addLoadedMethod("99a49dd1661f89510b2a592143542c07");
		_componentLoader.addLoadedMethod("c23ee2a4837248b2c27e38b168ce9bc4");
		_componentLoader.addLoadedMethod("a673c5c8c1dd9468b29ded59ae8a4f27");
		_componentLoader.addLoadedMethod("520da4dfb0fd0f877a64224e8b08a1ad");
		_componentLoader.addLoadedMethod("6e156987e90c157725ff348faa5c1fbd");
		_componentLoader.addLoadedMethod("c783bcd2bd09e8b1e25ac5e5c6d6972b");
		_componentLoader.addLoadedMethod("3c64c21be5daec4131f722a4ecd90d6c");
		_componentLoader.addLoadedMethod("f23003d330c754316a8c4b3a217a3e0c");
		_componentLoader.addLoadedMethod("6c79fc4a302ca4f7ff64ca3fbd26b8dc");
		_componentLoader.addLoadedMethod("01ca6c23628aa249dba7582a77b5e79d");
		_componentLoader.addLoadedMethod("d272aeacdc5fdf74c82583f41037aaca");
		_componentLoader.addLoadedMethod("f82ba60df265643163b7d2d7a5c8aacf");
		_componentLoader.addLoadedMethod("966db790bbb41efdcc54bafcc2df0085");
		_componentLoader.addLoadedMethod("b5629436f4dc45bea284d9adecfca518");
		_componentLoader.addLoadedMethod("c705dc37a7fa406245166862586877c7");
		_componentLoader.addLoadedMethod("6b4eb279b7c78ddc95280e2d4a1191d2");
		_componentLoader.addLoadedMethod("20447a28e38607427a557fe2ae59d39c");
		_componentLoader.addLoadedMethod("762bccb34d5ec01bc17df840725d6827");
		_componentLoader.addLoadedMethod("12ad11a6c3818d9a8c8a415c63576930");
		_componentLoader.addLoadedMethod("ec72bfcc1cbbefa8e775683e274888e1");
		_componentLoader.addLoadedMethod("e7ee36075ca93e57885cd20f1bff7b4a");
		_componentLoader.addLoadedMethod("2fda39ea2c63c353ebc7062a19cb22e7");
		_componentLoader.addLoadedMethod("80eace73be203dbe6873c4caf9ce3b9e");
		_componentLoader.addLoadedMethod("1890573960b8bc29090612c009dc7821");
		_componentLoader.addLoadedMethod("505a0f443608055925615d9ad99b1921");
		_componentLoader.addLoadedMethod("f3eceb318e57c01bf7340ffcdb1579d0");
		_componentLoader.addLoadedMethod("1083e838e1b8a2575689139c7e5a8ca2");
		_componentLoader.addLoadedMethod("792cddf61b32063f8f32614c4f1b729c");
		_componentLoader.addLoadedMethod("20b052e8107555eef8850396d8e86e87");
		_componentLoader.addLoadedMethod("bfd4a1d56b396c3be4d837137ecb3cd0");
		_componentLoader.addLoadedMethod("da3097b73093f9b85b982652b3d4e050");
		_componentLoader.addLoadedMethod("9a24f4e403f1d2e28da0b0f3f19da645");
		_componentLoader.addLoadedMethod("7d183e11cdb1c675a3d5440be954bb88");
		_componentLoader.addLoadedMethod("4179146f3d056a5408b8df086e14121e");
		_componentLoader.addLoadedMethod("a736ae6e7871a01ed9c414eca1bfe69d");
		_componentLoader.addLoadedMethod("b753d3568f94692d4eb9cac5d6056145");
		_componentLoader.addLoadedMethod("c3875406f574c5e4def9f2767fef616b");
		_componentLoader.addLoadedMethod("0c37146b9b5ecbd96e8ee0021f73a469");
		_componentLoader.addLoadedMethod("d1fb3fd9b663bd88a7867db1e3dd8bf5");
		_componentLoader.addLoadedMethod("9a2806faa45c08c3f7074dbfd8ac511d");
		_componentLoader.addLoadedMethod("1d640ff150cf14f357a78503c92dbaef");
		_componentLoader.addLoadedMethod("8b8b099a3b2e59536b4d85c6f28b04d6");
		_componentLoader.addLoadedMethod("8d1ab190a2adfb92d3a66729f542daaf");
		_componentLoader.addLoadedMethod("b735feb338369a5fd5b1f2c593859c04");
		_componentLoader.addLoadedMethod("97b9a67d8cd51f8e1ad2ad83e02cc0d6");
		_componentLoader.addLoadedMethod("58881116ad117f3a40e3c6f994079b58");
		_componentLoader.addLoadedMethod("3a74610cb9522bf4eaf3a3fc7eda3234");
		_componentLoader.addLoadedMethod("12f289e4f80862edc592910607d2cd6a");
		_componentLoader.addLoadedMethod("40a1570081506454633d874a2f0b4ce9");
		_componentLoader.addLoadedMethod("573f874392fe34000468831eb4b97c20");
		_componentLoader.addLoadedMethod("88bf19ebc922092194fb5890bef75ec6");
		_componentLoader.addLoadedMethod("cc6f1cd5d5e9713e8f69a3725d4327e7");
		_componentLoader.addLoadedMethod("a5fedca93445a1c01647d5895ff49374");
		_componentLoader.addLoadedMethod("ff12d2a31a0a2966f5e7e51af82687ec");
		_componentLoader.addLoadedMethod("2b0f43f6f1369f03aa9fda7db533c1ec");
		_componentLoader.addLoadedMethod("bd28a8c3a81feee3fd337c9bd38d52ba");
		_componentLoader.addLoadedMethod("88df48d4c9b883fd33a901b8585e0a7d");
		_componentLoader.addLoadedMethod("8582bec7c5496de6b86e955554246f17");
		_componentLoader.addLoadedMethod("1a13d7faab8301df367686234f8ae541");
		_componentLoader.addLoadedMethod("fdb39abdc1a0cd2c5f71c5d1200d949a");
		_componentLoader.addLoadedMethod("f4c12efd4dd8e7cef73bb3ec666eb461");
		_componentLoader.addLoadedMethod("1993dbde943369be7f1c6d883b1b82c9");
		_componentLoader.addLoadedMethod("afd0e370386ada5f6e5e219fa5253f20");
		_componentLoader.addLoadedMethod("6df5b191913dcce20046e35727dd905b");
		_componentLoader.addLoadedMethod("1453aca2a4d35c3eb1ed7d5d3b05c1a9");
		_componentLoader.addLoadedMethod("fa5928fb3314859fffa40607760a7966");
		_componentLoader.addLoadedMethod("23f73ee6a08ac9df898f01e75abfe066");
		_componentLoader.addLoadedMethod("c0574a5d87e19f480b147cbc2ae3847d");
		_componentLoader.addLoadedMethod("31d218392297f0a3ec431b33790d60b8");
		_componentLoader.addLoadedMethod("cb809492a871785885e7a24b29a7cbcf");
		_componentLoader.addLoadedMethod("2a5433b0027cd3d1b1796979e5e958b0");
		_componentLoader.addLoadedMethod("b96f1685a8618b0242d30758aadc7c8e");
		_componentLoader.addLoadedMethod("733e0d56d2bd495ddd4c8ace8fbf2d15");
		_componentLoader.addLoadedMethod("ffca2bb6721424c345ddf388677e70be");
		_componentLoader.addLoadedMethod("eef4bf625d91121f76c0a19532348c18");
		_componentLoader.addLoadedMethod("d302a9a333ad52072dbbc1b98d359185");
	}
	
	public static Component getInstance()
	{
		return _instance;
	}
	
	/**
	 * The same string is the publisher in the modem EventInfo classes and the first argument to
	 * updateStatus in start, so these must stay in step.
	 */
	public String name()
	{
		return "com.teldefen.drivers.modem";
	}
	
	/**
	 * Same version and revision values as the microphone component.
	 */
	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}
	
	public String revision()
	{
		return "2";
	}
	
	/**
	 * Registers each descriptor through the shared EventStore singleton: ten puts in a fixed
	 * order, all done before any status report.
	 */
	protected void start()
	{
		
	EventStore.getInstance().put(SignalQualityEventData.info());
	EventStore.getInstance().put(GprsEventData.info());
	EventStore.getInstance().put(GsmCallEventData.info());
	EventStore.getInstance().put(SmsEventData.info());
	EventStore.getInstance().put(HfkEventData.info());
	EventStore.getInstance().put(SimStateEventData.info());
	EventStore.getInstance().put(ApnCanChangeEventData.info());
	EventStore.getInstance().put(ModemAlimEventData.info());
	EventStore.getInstance().put(DataWatchdogEventData.info());
	EventStore.getInstance().put(DataConnectionStatusEventData.info());
		
		// Skipped when the inherited flag is false, so start can finish without reporting.
		// Otherwise the call passes the component name, 0, 0L, the inherited index and the
		// category.
		if (_cpnInitialized)
		{
			
			updateStatus("com.teldefen.drivers.modem", 0, 0L, _index, getCategory());
			
		}
	}
	
	/**
	 * Always false, whatever start has done.
	 */
	protected boolean isStopped()
	{
		
	return false;
		
	}
	
	
	/**
	 * Builds a new Modem on every call, with true as the constructor flag. Nothing is cached, so
	 * repeated calls with one client name give separate ports.
	 */
	public Modem prvModem(String clientName)
	{
		return new Modem(clientName, true);
	}
	
	
	/**
	 * Same as prvModem, but passes false as the constructor flag.
	 */
	public Modem prvNEModem(String clientName)
	{
		return new Modem(clientName, false);
	}
	
	
	/**
	 * A new GsmData on each call, with flag true; prvNEGsmData below is identical apart from
	 * passing false.
	 */
	public GsmData prvGsmData(String clientName)
	{
		return new GsmData(clientName, true);
	}
	
	
	public GsmData prvNEGsmData(String clientName)
	{
		return new GsmData(clientName, false);
	}
	
	
	/**
	 * A new HfkControl on each call, with flag true; prvNEHfkControl passes false instead.
	 */
	public HfkControl prvHfkControl(String clientName)
	{
		return new HfkControl(clientName, true);
	}
	
	
	public HfkControl prvNEHfkControl(String clientName)
	{
		return new HfkControl(clientName, false);
	}
	
	
	/**
	 * A new SmsControl on each call, with flag true; the NE variant passes false.
	 */
	public SmsControl prvSmsControl(String clientName)
	{
		return new SmsControl(clientName, true);
	}
	
	
	public SmsControl prvNESmsControl(String clientName)
	{
		return new SmsControl(clientName, false);
	}
	
	
	/**
	 * A new GatewayMode on each call, with flag true; prvNEGatewayMode passes false.
	 */
	public GatewayMode prvGatewayMode(String clientName)
	{
		return new GatewayMode(clientName, true);
	}
	
	
	public GatewayMode prvNEGatewayMode(String clientName)
	{
		return new GatewayMode(clientName, false);
	}
	
	
	/**
	 * DataWatchdog stores this flag in its _comExcept field before its native _initialize call;
	 * this variant passes true, the next one false.
	 */
	public DataWatchdog prvDataWatchdog(String clientName)
	{
		return new DataWatchdog(clientName, true);
	}
	
	
	public DataWatchdog prvNEDataWatchdog(String clientName)
	{
		return new DataWatchdog(clientName, false);
	}
	
	
	/**
	 * A new ModemInternal on each call, with flag true; prvNEModemInternal passes false.
	 */
	public ModemInternal prvModemInternal(String clientName)
	{
		return new ModemInternal(clientName, true);
	}
	
	
	public ModemInternal prvNEModemInternal(String clientName)
	{
		return new ModemInternal(clientName, false);
	}
	
}
