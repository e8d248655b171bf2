/*
 * Acts as the single entry point of the carto service component. Loading the class first loads the
 * native library and then builds one instance. That instance's constructor registers a long fixed
 * list of identifier strings with the component loader inherited from the base class. The start
 * method, documented as called when the component is started, registers fourteen event descriptors
 * with the shared EventStore. It pushes a status update only if the component is already flagged
 * as initialized. Callers reach the instance through getInstance and use its paired factory
 * methods, which build a new service object on each call from a client name and a true or false
 * flag.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/**
 * Extends the shared component base and implements IComponent. The only constructor is private, so
 * the static block below is the one place an instance is created, and getInstance hands out that
 * single object.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    /**
     * Returns 0 on every call. It is synchronized, so it locks this object, but the body reads no
     * state.
     */
    synchronized public int getInstanceNum() { return 0; }

	  /**
	   * Reports that this component declares no requirement groups. The result is a zero-length
	   * array, never null, so a caller can loop over it without a null check and the loop simply
	   * does nothing.
	   */
	  @Override
	  public ReqGroup[] getReqClass() {
		  // A new empty array is built on each call rather than shared. Since it has no slots,
		  // nothing a caller does to it can affect later calls.
		  ReqGroup[] req = { };
		  return req;
	  }
	  
	  /**
	   * Holds the one instance. Static initializers run in textual order, so this null initializer
	   * runs before the static block assigns the instance. If this declaration were moved below
	   * the block, it would reset the new instance to null right after it was stored.
	   */
	  private static Component _instance = null;
    /**
     * Returns the instance built while the class is initialized. The first call to this static
     * method triggers that initialization. Code reached from inside the constructor on the same
     * thread would see null here, because the assignment in the static block has not finished yet.
     */
    public static Component getInstance () { return _instance; }
    
    static {
        // Loads the native library by its bare name. The JVM maps the name to a platform file name
        // and searches the library path for it. Because this happens before the instance is built,
        // native methods are already linked when the constructor runs. If the library cannot be
        // found, class initialization fails, and later uses of the class fail too.
        System.loadLibrary ( "mdi_carto_natives" );
        // Runs only after the library load succeeds. The field is set only after the constructor
        // has returned, which means after every registration call below.
        _instance = new Component ();
    }
    
    /**
     * Private, so no other class can create a second instance. All setup happens here once, inside
     * class initialization.
     */
    private Component () {
    	// Runs the base-class constructor before any registration touches the inherited
    	// _componentLoader field.
    	super();
		// Registers each identifier string with the inherited loader, in the order written. The
		// constructor makes 466 such calls, ending with the last line of the block. The strings
		// are opaque literals, so a typo or an edited entry is not caught at compile time. Any
		// mistake shows up only in what the loader receives.
		_componentLoader.addLoadedMethod("78e08eecbdae6bec8d17a2442826ef07");
    	_componentLoader.addLoadedMethod("46d634e59c5f195b13eb981a4dd5cd73");
    	_componentLoader.addLoadedMethod("46f698fcf782be107ec57cc23c2ab6d2");
    	_componentLoader.addLoadedMethod("4441c5081cfbf8db41fea4eafcd8d3ea");
    	_componentLoader.addLoadedMethod("a500b1665d745428139d466f2f5d5c1d");
    	_componentLoader.addLoadedMethod("da3109cf0f11d58bec89dd99e4f13683");
    	_componentLoader.addLoadedMethod("a4b6630e03937aa66b26b3a59f64dbee");
    	_componentLoader.addLoadedMethod("5572031fdf8d5a681ff924441a1b56f9");
    	_componentLoader.addLoadedMethod("5efcbb88c91dfb4347bc6bb3efbfa2c1");
    	_componentLoader.addLoadedMethod("cc7deebad1be549046a1aa432353e875");
    	_componentLoader.addLoadedMethod("fe45125323bd8ae22bc4c96a0f9d7128");
    	_componentLoader.addLoadedMethod("5e8df8412fa88c27140616f76a777983");
    	_componentLoader.addLoadedMethod("f393b18ba8638b5bdafef887543e2b1e");
    	_componentLoader.addLoadedMethod("14bf34f28534689f8e92adb4b3724325");
    	_componentLoader.addLoadedMethod("7532d230a5f6a19df99efb239238c6d5");
    	_componentLoader.addLoadedMethod("4ad5f819e9f6f8bad084dcd6118cb4eb");
    	_componentLoader.addLoadedMethod("4203b728386f0243ca2a654f8c1288ed");
    	_componentLoader.addLoadedMethod("7f64664988d6a95b25979781a5c72c54");
    	_componentLoader.addLoadedMethod("b41a667223c3e88342ab1bd73e5cf1b4");
    	_componentLoader.addLoadedMethod("0b775cb9e3a0cdf4d9ad4e34cfe334d7");
    	_componentLoader.addLoadedMethod("0901fa7a5eff166492b179aab7e95875");
    	_componentLoader.addLoadedMethod("ba43e519f4e8e5af9852dda2793224d3");
    	_componentLoader.addLoadedMethod("ce51a56672bf793676e9e11aa98a4085");
    	_componentLoader.addLoadedMethod("18729250c820f2ff7b626801bbb20ce6");
    	_componentLoader.addLoadedMethod("8261864c6e6029096d8babaf931692f4");
    	_componentLoader.addLoadedMethod("ba1a0b8c99698e71635f9cab7fded3b3");
    	_componentLoader.addLoadedMethod("713855bc6997406d79ded748bf19f0f4");
    	_componentLoader.addLoadedMethod("51896a7e1b3a0c4f951627b9f92a4204");
    	_componentLoader.addLoadedMethod("b3f71c6e55cac49fad1acbda50fd4958");
    	_componentLoader.addLoadedMethod("904d60ee9611139618df9cb1d277f663");
    	_componentLoader.addLoadedMethod("e56bd81bf321ed7c2ba2d195f936eebf");
    	_componentLoader.addLoadedMethod("a0ed18c659729c35c9e25d24e320d035");
    	_componentLoader.addLoadedMethod("9ec8e545356632ab9895ab03d3a70bbf");
    	_componentLoader.addLoadedMethod("2f15770bba141aa6a16ce211fb7fd4a3");
    	_componentLoader.addLoadedMethod("bdef8b9ca8cdead2aa374c853237e1d3");
    	_componentLoader.addLoadedMethod("100f1fdb1bf0a17a9dc9baa3a7e93e2d");
    	_componentLoader.addLoadedMethod("3be235c82810c2e20141e1aa0ea9126c");
    	_componentLoader.addLoadedMethod("701efb21328841a3e92e9f129d12ac88");
    	_componentLoader.addLoadedMethod("8452b4f018c9893b5711af14a91da942");
    	_componentLoader.addLoadedMethod("7c719bcb895a83e6ad338182f42fdbe0");
    	_componentLoader.addLoadedMethod("c684187774327c59d66145d1e82219b8");
    	_componentLoader.addLoadedMethod("fd0b67de9270ee58d07bf3909981e8c5");
    	_componentLoader.addLoadedMethod("c3394a45f3e68f5df747a1e16905194f");
    	_componentLoader.addLoadedMethod("d9b9408a7b0446cd9f644a94ea6a0d1d");
    	_componentLoader.addLoadedMethod("625c56c576a3187a870ec2075777234a");
    	_componentLoader.addLoadedMethod("79253974cfc9d86bccc20bf3742f0418");
    	_componentLoader.addLoadedMethod("5988c31f5836a4dd143a9a451de704ee");
    	_componentLoader.addLoadedMethod("9a205521e70cac07be992330875ad8fe");
    	_componentLoader.addLoadedMethod("b257801d3fca3dfbb0846679f299b5ae");
    	_componentLoader.addLoadedMethod("1f5734b8520b292b867abd0903e22a65");
    	_componentLoader.addLoadedMethod("319022f06c368126a365d9a89111af7c");
    	_componentLoader.addLoadedMethod("618c3c79bb399d58d9b9a28895bbcf58");
    	_componentLoader.addLoadedMethod("8cfad16745730d391a2a556a7c761b41");
    	_componentLoader.addLoadedMethod("17b9735d95a7dfccb93d58c6963810ef");
    	_componentLoader.addLoadedMethod("596a821d0aa8a4a1f63915dd2ab5b930");
    	_componentLoader.addLoadedMethod("a8a66ca7e1184784990ea535fad333ab");
    	_componentLoader.addLoadedMethod("ab1765340ad40712456f1372329ea894");
    	_componentLoader.addLoadedMethod("c028028051873a0d304af0b0598139cd");
    	_componentLoader.addLoadedMethod("82c86ebc51d4b9a6df344576c066812e");
    	_componentLoader.addLoadedMethod("0f8d323b43cd2bc32ee4ce11a9c753ef");
    	_componentLoader.addLoadedMethod("50502457d63a54a42bf20165679354ac");
    	_componentLoader.addLoadedMethod("4c1ca88a7ad3d625ad4b94c593d2d392");
    	_componentLoader.addLoadedMethod("f95c1d72738e399df127ac3b519dd8d8");
    	_componentLoader.addLoadedMethod("17fd192539fc5d3bdeb543a8d32df5f5");
    	_componentLoader.addLoadedMethod("a7177fa64df2f178d23b0978b611df3b");
    	_componentLoader.addLoadedMethod("7bc6e5efbfee2da3259185cd637525c4");
    	_componentLoader.addLoadedMethod("f8fba2697923655e82fcf349f4c747bb");
    	_componentLoader.addLoadedMethod("6f5de8f61f1c8e1a3c87c14c75559a48");
    	_componentLoader.addLoadedMethod("e8cfbaca4e2fd041831120635d71c4fa");
    	_componentLoader.addLoadedMethod("fea73c86a040168055ec19e2f9ec05f7");
    	_componentLoader.addLoadedMethod("0be2ccdda699598887634260e2f54625");
    	_componentLoader.addLoadedMethod("ae5f9eda001c8199891808517667989c");
    	_componentLoader.addLoadedMethod("26e95b6fc0de51d973569cd29ede4c57");
    	_componentLoader.addLoadedMethod("c12c073a11cc8a2a1fae883598d351aa");
    	_componentLoader.addLoadedMethod("d83080403584c31abeb493ffb6f16934");
    	_componentLoader.addLoadedMethod("5b38e8dd70e40cdc2f25374b7c51bdee");
    	_componentLoader.addLoadedMethod("75fac1f10a51b3c92f9c92134b010086");
    	_componentLoader.addLoadedMethod("089ee1f0ac17d7cb91c1539860e7636e");
    	_componentLoader.addLoadedMethod("6860fd6a6bfa8e7b1d379bc87f29e003");
    	_componentLoader.addLoadedMethod("d786a79e5ebaaa5c189261b7c187f411");
    	_componentLoader.addLoadedMethod("e8abe16ebb181796ec5e564a9d0bda03");
    	_componentLoader.addLoadedMethod("4eff1c6cbf10bc2e3beec89adfa92baa");
    	_componentLoader.addLoadedMethod("65e1a34a452010a1458be1a731200036");
    	_componentLoader.addLoadedMethod("bbb551a3003d28176c9756e530db1ca7");
    	_componentLoader.addLoadedMethod("9e5cb583fcfe31cd8e1ba94e0fe52f14");
    	_componentLoader.addLoadedMethod("f0fce642d168223a4d426ddf4e9a96fd");
    	_componentLoader.addLoadedMethod("72a0e20f30b41d57bbdc325ab1b2d668");
    	_componentLoader.addLoadedMethod("0ae471c103d693c7c178f9f0521b7a6e");
    	_componentLoader.addLoadedMethod("d4dbf5eea52784d30829a25720204567");
    	_componentLoader.addLoadedMethod("ff6944c6a234b8157851904368e7c8b0");
    	_componentLoader.addLoadedMethod("46533ec6f0a19137a17888035f42c7f0");
    	_componentLoader.addLoadedMethod("7955bbb55dab607bf8765695381eed1a");
    	_componentLoader.addLoadedMethod("e9ab50d1b4526f27b103c8f62cde737c");
    	_componentLoader.addLoadedMethod("2635821edab12b1615319d53fb040492");
    	_componentLoader.addLoadedMethod("e50a14655dcedadf632e50e9260b81b2");
    	_componentLoader.addLoadedMethod("0f646783ee911f913959663845610ab1");
    	_componentLoader.addLoadedMethod("7e81798d68fd4862d3e08b395919e90f");
    	_componentLoader.addLoadedMethod("4c397cc3fe081d8c107917c186f0d0a4");
    	_componentLoader.addLoadedMethod("cebf6a52a9547a515a775a3d010cbe79");
    	_componentLoader.addLoadedMethod("22ebf8d962b912c96c0d71d204205400");
    	_componentLoader.addLoadedMethod("6b674f29850bcf9defc319c3d552b8f1");
    	_componentLoader.addLoadedMethod("6b8a8622ff8d4a8d9493239b1edffcd6");
    	_componentLoader.addLoadedMethod("fbac49f44ee7d822c7cf601f36c2d175");
    	_componentLoader.addLoadedMethod("c3a11a2da8745f1bbd9f3e6c66b7a607");
    	_componentLoader.addLoadedMethod("8463c034f98055a8a140785837d60ddc");
    	_componentLoader.addLoadedMethod("a5feec379a3a75a57efc255ab9a16beb");
    	_componentLoader.addLoadedMethod("fbff9c1bfe3271978ddb226126529fd0");
    	_componentLoader.addLoadedMethod("2c3b68a12eb0693a4104112b1119ef2e");
    	_componentLoader.addLoadedMethod("2074a38e2e4f226b496911e7ef62de55");
    	_componentLoader.addLoadedMethod("a153f500dfd9f0d76f58156c9987b6f0");
    	_componentLoader.addLoadedMethod("f03638555fc04ba0cf6d6bee47710dd4");
    	_componentLoader.addLoadedMethod("163037ca08198b6fd3e741e484efd410");
    	_componentLoader.addLoadedMethod("13c53cee35689f9b1b6f2480ea1d807d");
    	_componentLoader.addLoadedMethod("59a87c99655fa08e27e3ad5c8ef0f5ac");
    	_componentLoader.addLoadedMethod("8bc0803061b0418228c700494073a968");
    	_componentLoader.addLoadedMethod("e01a1783767bd354b533d14a9745f32c");
    	_componentLoader.addLoadedMethod("30e23700134c074ccda0c686621ed7a6");
    	_componentLoader.addLoadedMethod("4933f599402b9265df60be94a627de5b");
    	_componentLoader.addLoadedMethod("531fe91971072ed1b903d93de900f04e");
    	_componentLoader.addLoadedMethod("9160077a218024bcee272e2cf7dd4ede");
    	_componentLoader.addLoadedMethod("e335aa6a6980b7917789b3c365b6dc66");
    	_componentLoader.addLoadedMethod("49009c23fa0058734838f1ba4f7d5356");
    	_componentLoader.addLoadedMethod("8510edf75d51efaab9bc6b83aac41c56");
    	// Registrations continue in a single straight run. There are no branches or loops, so
    	// every string is registered on every construction, and there is only one construction.
    	_componentLoader.addLoadedMethod("72260f61ab35f7c07909c8eb89388588");
    	_componentLoader.addLoadedMethod("76999eaf3c445a99414fc262e81921d9");
    	_componentLoader.addLoadedMethod("c392b59db2aa2769a6b0e60cf8d297d6");
    	_componentLoader.addLoadedMethod("9a369f6b200480e7e6817b20c9473ec5");
    	_componentLoader.addLoadedMethod("d0ea5965e044b72e5a10d4ebbbb3fe29");
    	_componentLoader.addLoadedMethod("d9e1263f4d4f9057abecf743a0bfc478");
    	_componentLoader.addLoadedMethod("895b1a2848146c4601edd07b97a59047");
    	_componentLoader.addLoadedMethod("8b8e1150b0c93cdf17655ab3f16d80b0");
    	_componentLoader.addLoadedMethod("09b08f31240c2cfb257cb4127e7205f7");
    	_componentLoader.addLoadedMethod("f3eaa53d3646d31b92779f815c159bc6");
    	_componentLoader.addLoadedMethod("2a8919a0d56fad18fb790ce84291f144");
    	_componentLoader.addLoadedMethod("93e622b3b535fa66c9764bc6965f0fd8");
    	_componentLoader.addLoadedMethod("9d0d3d2447797ee373b9503d63a7988e");
    	_componentLoader.addLoadedMethod("a555eab21213282cf8bf99f90f9bc914");
    	_componentLoader.addLoadedMethod("893317cb3cd262ed16cbe6a70d59b6b2");
    	_componentLoader.addLoadedMethod("b804ce0d303c5c9fd08e4ce3bdd35755");
    	_componentLoader.addLoadedMethod("a603271bfc814de32b11517df51ca319");
    	_componentLoader.addLoadedMethod("d7e13f7988e916792a9d2a1b84943b06");
    	_componentLoader.addLoadedMethod("ff4f5b08d07c89669a2d82f70f9f13c8");
    	_componentLoader.addLoadedMethod("9993990edb597737636355cfb3ec0583");
    	_componentLoader.addLoadedMethod("2a349f4d6e80e5fc40bac9fbe946528b");
    	_componentLoader.addLoadedMethod("9effb3054756ba3477e31bd2356e0f41");
    	_componentLoader.addLoadedMethod("a3f7f2c4ca44ea06226c618810b6851e");
    	_componentLoader.addLoadedMethod("c73b949d6c6ba1f3332089578b94c5fd");
    	_componentLoader.addLoadedMethod("14b30eedb4dd23176b3e2ecffc4adeb6");
    	_componentLoader.addLoadedMethod("1cafb6f55d6317f43e3a4ac379eb0e8f");
    	_componentLoader.addLoadedMethod("541a7a48be2751750adb4231b223bc61");
    	_componentLoader.addLoadedMethod("1f20dc14b5a10e0dad6a67cf4d64dc91");
    	_componentLoader.addLoadedMethod("f32bb901df922a3deb873f2276ac503d");
    	_componentLoader.addLoadedMethod("152056ae5e640bf042558a16bc493635");
    	_componentLoader.addLoadedMethod("9b1ea3b50099a7e0eba213b4f3544a5a");
    	_componentLoader.addLoadedMethod("25e29406df923e606ddd40fcb58246f3");
    	_componentLoader.addLoadedMethod("b355a17f589b41b70bac74e39724daab");
    	_componentLoader.addLoadedMethod("2afa90ca832a843ed5e431824c60a2a4");
    	_componentLoader.addLoadedMethod("81a2bd458f2232f0f2c693ddd6ab873c");
    	_componentLoader.addLoadedMethod("8c99379fb59c3220bb97140b10e0a0ea");
    	_componentLoader.addLoadedMethod("82ca5523d77fc1552982ae029a2fdfb6");
    	_componentLoader.addLoadedMethod("b6509fa61f65aa265cc2de1926fdba28");
    	_componentLoader.addLoadedMethod("dba9d90e7206575d7a458212e48cb395");
    	_componentLoader.addLoadedMethod("cbb7c02368c09d561f2d4b370aa300eb");
    	_componentLoader.addLoadedMethod("89fcf41227af9907144de767033b37fc");
    	_componentLoader.addLoadedMethod("f072aa7ef68b0407a9cc932e81b02e4a");
    	_componentLoader.addLoadedMethod("868263df5eba94a3394bc998e63bbf04");
    	_componentLoader.addLoadedMethod("de6b20168ccab11e624621b26c3f8f24");
    	_componentLoader.addLoadedMethod("1ed16b43ec621096b152edd4387d4832");
    	_componentLoader.addLoadedMethod("05dedfe7af1879dee6bc2635313b14c9");
    	_componentLoader.addLoadedMethod("c5d01f9bc7f792b7f22596f605329021");
    	_componentLoader.addLoadedMethod("1f085b2a2a198cd3698745423117e91b");
    	_componentLoader.addLoadedMethod("2d52d9f1fe17e281123c33c1fdde4aa8");
    	_componentLoader.addLoadedMethod("a455eea7d69b65107a094e3c10524bbd");
    	_componentLoader.addLoadedMethod("506ee7d8981dba2194ccbf24d2e8ed21");
    	_componentLoader.addLoadedMethod("f1c116b694076f5165a513a8ec9dcc6b");
    	_componentLoader.addLoadedMethod("fc2f45e4d00ed3c1109e64e740fe1a5a");
    	_componentLoader.addLoadedMethod("7bf768be1b9acd9649b97c8add232005");
    	_componentLoader.addLoadedMethod("ecf9c3de904b70fed85c8cf9d4c0221e");
    	_componentLoader.addLoadedMethod("647cba234526c158bc3ca88bbbfea989");
    	_componentLoader.addLoadedMethod("1a8040c8a9b578688f88b5cdaad566f8");
    	_componentLoader.addLoadedMethod("dd12b707794aaaf4cb7afc228a7d51f7");
    	_componentLoader.addLoadedMethod("c64bcbc9d58a7066b6f354ed7a7e82bf");
    	_componentLoader.addLoadedMethod("8c2cdaad700db21edd8b36f250cf9032");
    	_componentLoader.addLoadedMethod("9eb798e957d840a4ea8ee9dc4f2593c6");
    	_componentLoader.addLoadedMethod("88db81b0add817488d7dcca71a1290c9");
    	_componentLoader.addLoadedMethod("cdb0a0b0969c1b37247bc8c5b1c7cc7e");
    	_componentLoader.addLoadedMethod("a76392adaa0703ebb85cd12c3649c639");
    	_componentLoader.addLoadedMethod("5e5a22461f11eb003cedeaa262b6ab0b");
    	_componentLoader.addLoadedMethod("71a38f18ad3c10b85f0e64afc484ce4f");
    	_componentLoader.addLoadedMethod("5c0367ecc0dc2a258964187ebb6fa0ae");
    	_componentLoader.addLoadedMethod("70cc58f8231da3edc488737c5119df8a");
    	_componentLoader.addLoadedMethod("e6ddcfdfe795b148e2cc43500885b1a0");
    	_componentLoader.addLoadedMethod("053f0c2096c9cdfeb33dd375803c6a10");
    	_componentLoader.addLoadedMethod("d7efec605f9d6632919e802ff79a38dc");
    	_componentLoader.addLoadedMethod("f9397ce4044b0577d818849ac0dfd95a");
    	_componentLoader.addLoadedMethod("f74afa3b3d3031fce1efa3597927a856");
    	_componentLoader.addLoadedMethod("7ff336f249ae82e09ec4bf392310f561");
    	_componentLoader.addLoadedMethod("8a29de1fe9fb8a7ec3af3384f183f3d4");
    	_componentLoader.addLoadedMethod("01a9c4de453647722294416d07ab9677");
    	_componentLoader.addLoadedMethod("cc5eaafe49e35d3ff6963c16074f2966");
    	_componentLoader.addLoadedMethod("d64d6d0b1e1860b090fba85354a48fa2");
    	_componentLoader.addLoadedMethod("bf6400c9f15295c49e5fb35688e80471");
    	_componentLoader.addLoadedMethod("149684ea296dd2595128634dcd223849");
    	_componentLoader.addLoadedMethod("615efb0a0298f5b4738bda13d9e38eff");
    	_componentLoader.addLoadedMethod("ec91658ce4f49135e8f3a35322c28910");
    	_componentLoader.addLoadedMethod("80ccf61d41afd74805d178b5fcd72335");
    	_componentLoader.addLoadedMethod("33948c35777f6a37636d20bcb7342ea0");
    	_componentLoader.addLoadedMethod("35ce545d29adf0bebefd98ff4b059243");
    	_componentLoader.addLoadedMethod("7cf67e6cc5439f0f36206d15595ece09");
    	_componentLoader.addLoadedMethod("7d7bf0569a9d008d60b4f792c07d8c64");
    	_componentLoader.addLoadedMethod("38e10c321206b233874a979c8b15b876");
    	_componentLoader.addLoadedMethod("3740f21fedc82797eb8385a2b25af420");
    	_componentLoader.addLoadedMethod("bc6685be6fcb4ecad4d4d8df50e07dcd");
    	_componentLoader.addLoadedMethod("d2c88af172f233faa1ef8aaa7d3054e2");
    	_componentLoader.addLoadedMethod("3692eee392cf40f353ee3236a2fa14c7");
    	_componentLoader.addLoadedMethod("9a0957a8c9fcc319ceecec9ade745ec0");
    	_componentLoader.addLoadedMethod("61a473629139bc929f0d3bff6fff1ba5");
    	_componentLoader.addLoadedMethod("42438e1b183140998987d58cb7e0391d");
    	_componentLoader.addLoadedMethod("d164307d0832c5df9205b1f7fd1bd797");
    	_componentLoader.addLoadedMethod("7978acd0d165cf68c8ce72305cb9bc69");
    	_componentLoader.addLoadedMethod("0434db6d8a792bd5297a5ec98e215280");
    	_componentLoader.addLoadedMethod("3cf0b0c3182c65d3556848aea227784d");
    	_componentLoader.addLoadedMethod("037629c5617ca6ec3f32a991435b5828");
    	_componentLoader.addLoadedMethod("785f63435f6423ae50fa160065555aba");
    	_componentLoader.addLoadedMethod("f94df724808a1c97fa0c3cfd032f4d03");
    	_componentLoader.addLoadedMethod("d6c86d6f93c6f5fe0d4e005d445283b6");
    	_componentLoader.addLoadedMethod("440d8b0f2131bcad93062614b9c9fe09");
    	_componentLoader.addLoadedMethod("bffd1d532d79d3f97b26e2976d604f31");
    	_componentLoader.addLoadedMethod("4de2ef09734aeb2ca46b5fb1f19a9eba");
    	_componentLoader.addLoadedMethod("228a3c61fed6d10b239e933627733d16");
    	_componentLoader.addLoadedMethod("77b2988d96c14ab88e8d178bee3fb29d");
    	_componentLoader.addLoadedMethod("24d1ebb853d72a5b9a9401ee306e0f77");
    	_componentLoader.addLoadedMethod("c52db85228654d0288a47630e33b8b4d");
    	_componentLoader.addLoadedMethod("203d5ffc787ac86ea754f601c2ba0cbb");
    	_componentLoader.addLoadedMethod("a2322fd306eaae135341c08d92a28d9d");
    	_componentLoader.addLoadedMethod("ce066a64b3d2010da743afda7aa46733");
    	_componentLoader.addLoadedMethod("192b4132349add2529e615cd6117526c");
    	_componentLoader.addLoadedMethod("f46d6fe041439a1a4a614b38555ff645");
    	_componentLoader.addLoadedMethod("bb2ab762972e82ece22b806c1913e2fd");
    	_componentLoader.addLoadedMethod("72751ebee12a266ddf58b919e5e5833c");
    	_componentLoader.addLoadedMethod("efbfea13dc8d785106a5064c31042ea6");
    	_componentLoader.addLoadedMethod("98616aa5b4a5b728028c81171862067f");
    	_componentLoader.addLoadedMethod("8ea5e09a39a3787daf1238c23eba8b52");
    	_componentLoader.addLoadedMethod("8e383a0a3d5e31955695ff7de51a551a");
    	_componentLoader.addLoadedMethod("ce57085664d052de9f54a246e86c2134");
    	_componentLoader.addLoadedMethod("39212fc5000c25789bd95a58d84b6b04");
    	_componentLoader.addLoadedMethod("ab6914ce58a6bbbfc8ecc396832cd37a");
    	_componentLoader.addLoadedMethod("5e7dec28bc685060b472af831d9a966b");
    	_componentLoader.addLoadedMethod("c4223164bbc906c337e24b6b696af03a");
    	_componentLoader.addLoadedMethod("30f592e194f5117823f1ef3f271399e0");
    	_componentLoader.addLoadedMethod("5fcdaa82645611a78309c73c21619081");
    	_componentLoader.addLoadedMethod("45685c256463f9b6d95111b2a4df096e");
    	_componentLoader.addLoadedMethod("686ba9d91410f788f1ec65fcd38b8c42");
    	_componentLoader.addLoadedMethod("e2f686ab363d38506a389ece9ece61ea");
    	_componentLoader.addLoadedMethod("3962856b09ec856f45bddb1c88141340");
    	_componentLoader.addLoadedMethod("43086f5ced187b61593e4d01812468d5");
    	_componentLoader.addLoadedMethod("8d553f7450d592e0f4977b69ef3a914d");
    	_componentLoader.addLoadedMethod("aab0d8b98b7c64584626b8aeec9a256b");
    	_componentLoader.addLoadedMethod("ca22a75a447e5123ddbeca51b394ce86");
    	_componentLoader.addLoadedMethod("7bb563c46686a3bac5704cbc3bd4e42b");
    	_componentLoader.addLoadedMethod("deeb621dca4a909250d92938a877ffbb");
    	_componentLoader.addLoadedMethod("207831586aa3c1dd31473cdcf3a8cc23");
    	_componentLoader.addLoadedMethod("e4bf7a666d05e4353c53828dc2bc1b33");
    	_componentLoader.addLoadedMethod("7d4c1e9e82f7f902d4cb4e37d5af26d0");
    	_componentLoader.addLoadedMethod("eca1f1534d6d148b1d39bf1118ea2c5b");
    	_componentLoader.addLoadedMethod("bda68be75ab88b2a58018f7c90b42bef");
    	_componentLoader.addLoadedMethod("a80e4dead2da76db62b958042f39e1d7");
    	_componentLoader.addLoadedMethod("4466db923b507a8041f3aef7007df1db");
    	_componentLoader.addLoadedMethod("3dd98ce261a7680896a06471ce7a608b");
    	_componentLoader.addLoadedMethod("dc1e0ed00052225e5584a4541abeabf2");
    	_componentLoader.addLoadedMethod("35bd456eb80126d0c2d42cc1af8e682f");
    	_componentLoader.addLoadedMethod("18b6573f61ddb54b6e4dc1bff2977e2a");
    	_componentLoader.addLoadedMethod("3120ec22562554b390f1213afade5685");
    	// Still within the same fixed sequence. Adding or removing a line here changes the set of
    	// registered identifiers and nothing else in this class.
    	_componentLoader.addLoadedMethod("13946002f237ac23c431b5179548fea8");
    	_componentLoader.addLoadedMethod("5380ffce6395dfdda5076ba6fcab99f0");
    	_componentLoader.addLoadedMethod("c1ce69b749e72ee29ab51f36e9112d5e");
    	_componentLoader.addLoadedMethod("d30d6f38139e669ccfacf5bc36fcffa0");
    	_componentLoader.addLoadedMethod("746f89ff725a2682d08768f3b023682c");
    	_componentLoader.addLoadedMethod("d9cb1bbceab3b369b623b2dafbddf0e7");
    	_componentLoader.addLoadedMethod("0aa3c7ac27226cbeecfc15f67b51a52f");
    	_componentLoader.addLoadedMethod("4e68d3289abc716e804b4a63db9f093e");
    	_componentLoader.addLoadedMethod("a84bc493c53ac4435043677878da9991");
    	_componentLoader.addLoadedMethod("74969ca3dbf6a7be62c43cec4908d051");
    	_componentLoader.addLoadedMethod("da5bf887cd144ad31c4dd1c861ee2b0f");
    	_componentLoader.addLoadedMethod("b53c24041bdf752e40aaf19a4e04c6f8");
    	_componentLoader.addLoadedMethod("eda5eab3991c783c90d2687ce0ac0e05");
    	_componentLoader.addLoadedMethod("8acc69451dc355205c6fded7ed296a94");
    	_componentLoader.addLoadedMethod("e787b2df5c327d96d71cfeb78530ebee");
    	_componentLoader.addLoadedMethod("5542aaa02a9f5670961d3dd8c1f4275b");
    	_componentLoader.addLoadedMethod("4ede440e53322d54d537753035e856ff");
    	_componentLoader.addLoadedMethod("493169c66e5f5d4a2c3b61e4e7aa1a6b");
    	_componentLoader.addLoadedMethod("1fccea250b4577f5b588d982e9cef15b");
    	_componentLoader.addLoadedMethod("668697676a366d109d69d97eb7e37545");
    	_componentLoader.addLoadedMethod("1c80dede0a67d44bd516ae4c59a1ade3");
    	_componentLoader.addLoadedMethod("0ea16a7ce34e9c7417de102c2cfe6431");
    	_componentLoader.addLoadedMethod("05f65bdf82e82a15b008ce548fe43930");
    	_componentLoader.addLoadedMethod("7b3585526ed09d101be117d844287200");
    	_componentLoader.addLoadedMethod("d03993cb59784ead90c82134f0178003");
    	_componentLoader.addLoadedMethod("350773023f5ccf9f52fc89fef9ff27c5");
    	_componentLoader.addLoadedMethod("3c6270606c7cef5075b7c6d026a7be50");
    	_componentLoader.addLoadedMethod("8ed88d4c8f426f95862281ae53437e3d");
    	_componentLoader.addLoadedMethod("fd542198b3462bc692f9d795910b8b46");
    	_componentLoader.addLoadedMethod("ece4ad0be9557c64cd2706af5eabd4df");
    	_componentLoader.addLoadedMethod("124a8afeaeb9dd0a64f9e48a82208e1d");
    	_componentLoader.addLoadedMethod("8741ed33b8ad3dc362b11dd157542cab");
    	_componentLoader.addLoadedMethod("1df56d422858094ee750c7dbf520c7a6");
    	_componentLoader.addLoadedMethod("5c29d8fa68d737e97191ebf2f62bec9d");
    	_componentLoader.addLoadedMethod("32024ba4195903a949fe3342f18ba143");
    	_componentLoader.addLoadedMethod("2af69c6bf7b24ff059a57311cf3b5e85");
    	_componentLoader.addLoadedMethod("5300d1d035b19274f7361d7d8f7ddc85");
    	_componentLoader.addLoadedMethod("79b030598356bed0e25def0be1f5dc7a");
    	_componentLoader.addLoadedMethod("ee714f1f2187a24af8c5675ba961ed11");
    	_componentLoader.addLoadedMethod("5882214d9d04c55cd74ebc51ee7ee877");
    	_componentLoader.addLoadedMethod("6796f1b883bb8f903752437b4a76893a");
    	_componentLoader.addLoadedMethod("44ea65565876715899014382813761fd");
    	_componentLoader.addLoadedMethod("f36c620e9660b823ec3e43714d50dd8a");
    	_componentLoader.addLoadedMethod("2d1624e6019df894c5c3ca7d8cd7fa02");
    	_componentLoader.addLoadedMethod("f3e488989a2cc67fd6a8b54dbfad8b7b");
    	_componentLoader.addLoadedMethod("406446e67745fec942b7218b510a6033");
    	_componentLoader.addLoadedMethod("d1f58da6738406e477f5e56e6dde8491");
    	_componentLoader.addLoadedMethod("8286630e0f401d19fc3f29999d1befca");
    	_componentLoader.addLoadedMethod("3eb1503255fc3166ea4342ab5a52c931");
    	_componentLoader.addLoadedMethod("fbcd103586f8aa890b545a963dcbefbf");
    	_componentLoader.addLoadedMethod("12d6bdb87004027ffa6df798d87cf5bc");
    	_componentLoader.addLoadedMethod("555708b43f396ff867ea5dc9d5977179");
    	_componentLoader.addLoadedMethod("28f26a45df8529ad6d511b54d0b05ec6");
    	_componentLoader.addLoadedMethod("4343d498a0d744daa3b2a1104ce34a19");
    	_componentLoader.addLoadedMethod("7942e38cbdc594382c505d532eeba924");
    	_componentLoader.addLoadedMethod("27fb4798e7194bb877da087ca46ee65a");
    	_componentLoader.addLoadedMethod("1803cbca9239b748efa5fafb20bd2a65");
    	_componentLoader.addLoadedMethod("c8ce54ff82ca1a9bbbcc79f3ae8583db");
    	_componentLoader.addLoadedMethod("e9d0d6a27c8bd9174488bc273558dcd0");
    	_componentLoader.addLoadedMethod("2025c3737c762e2cf1e024fc7e99cfe8");
    	_componentLoader.addLoadedMethod("d7bfa29baf9ecb23e6b905a926e32aa8");
    	_componentLoader.addLoadedMethod("0ed1b048e423a2bbcab4fb4e177344b4");
    	_componentLoader.addLoadedMethod("7d00792121bbd2aeab9a088582c16fba");
    	_componentLoader.addLoadedMethod("9b11d33e23967341552624ea5209197f");
    	_componentLoader.addLoadedMethod("c2c4f6c405717a4614b55b3eba819b26");
    	_componentLoader.addLoadedMethod("be4cc41537b78d190ffa9603ebd064ce");
    	_componentLoader.addLoadedMethod("6f06644fd793cbedca838ce3f51b31bf");
    	_componentLoader.addLoadedMethod("22fdef79aa715dc39c2eede2a1e9492b");
    	_componentLoader.addLoadedMethod("53ed41fe44431598b138995a63628c27");
    	_componentLoader.addLoadedMethod("abdefcf0b6e21a1c6548dd55d50eb656");
    	_componentLoader.addLoadedMethod("8000df13238929556ec0e4ed94df70b5");
    	_componentLoader.addLoadedMethod("ce7423e30f4bcef7b3b35b88fb57f20b");
    	_componentLoader.addLoadedMethod("da12b199b383b03cd802ee5710e0c444");
    	_componentLoader.addLoadedMethod("5d8e9e95d2064c1d43fed7feaa71795a");
    	_componentLoader.addLoadedMethod("65bfdf4aaf6b54cdb5d3434ad445f195");
    	_componentLoader.addLoadedMethod("70fd6ae9115b7807343b4360495d5821");
    	_componentLoader.addLoadedMethod("64ba276fc49c443bfc823727e289b701");
    	_componentLoader.addLoadedMethod("118b8dc96f69092b34d1090dbfc3738c");
    	_componentLoader.addLoadedMethod("145352318abebfa89c55c2e81639df20");
    	_componentLoader.addLoadedMethod("867a8b15fb037c5fefd6b23fa2c70d75");
    	_componentLoader.addLoadedMethod("d76d21178a30a427b24e8afdbd91e86a");
    	_componentLoader.addLoadedMethod("43c6be0f8886b8d4461a7f832075e777");
    	_componentLoader.addLoadedMethod("eec64a8cde3caa51bec0b8c091fbde45");
    	_componentLoader.addLoadedMethod("16c79eb37b1b67153378186ec0090568");
    	_componentLoader.addLoadedMethod("69c6ee454b7fa872fc9e41348386a6d5");
    	_componentLoader.addLoadedMethod("b2da0d0779b9cce9d4c6a8db74a05618");
    	_componentLoader.addLoadedMethod("463457f2e27e711a092c2054d7374554");
    	_componentLoader.addLoadedMethod("c5cd54536ddffeb4362459db76abac22");
    	_componentLoader.addLoadedMethod("7feec01204786b0f5bdfd04de03ba4af");
    	_componentLoader.addLoadedMethod("e516a130ffe75d5b61cb2c24ce0e30bb");
    	_componentLoader.addLoadedMethod("204acf0e8464f7b69a57fa5c0b0eaca5");
    	_componentLoader.addLoadedMethod("3c84c651e529991b30ee7ce547e19dcb");
    	_componentLoader.addLoadedMethod("199e333a700ec0dea3391fb4fd2a9cb3");
    	_componentLoader.addLoadedMethod("ca4071ff59bde705861dbd8a23ec6d9d");
    	_componentLoader.addLoadedMethod("4fa88eb38dffbe5f8338036cbe8c9999");
    	_componentLoader.addLoadedMethod("a3a6caa0bd1e20df2edc88d44c36cf69");
    	_componentLoader.addLoadedMethod("0a069ec341f5bb1705659205fc36502e");
    	_componentLoader.addLoadedMethod("7c5d3d1896c2a5689036f056b6fccb36");
    	_componentLoader.addLoadedMethod("af8682428114a15ab178df5573511e08");
    	_componentLoader.addLoadedMethod("757c6e2ea67b46125c680e31aaca3a0f");
    	_componentLoader.addLoadedMethod("2c770e647cbbde16294439b7fbfcc25a");
    	_componentLoader.addLoadedMethod("7d651af83b53603da544cbe59b21689b");
    	_componentLoader.addLoadedMethod("5706adf1b4c7f40f7242ba0e6521d9c1");
    	_componentLoader.addLoadedMethod("62a67e7e1e9e65efe5f73b5b8f3acbb2");
    	_componentLoader.addLoadedMethod("2a513cfb8e580772bab5ae7f0cdbcc60");
    	_componentLoader.addLoadedMethod("6bf262c2b6b4dbaa3937755e264109b8");
    	_componentLoader.addLoadedMethod("6b3907b1c653388ac2402404cfb0e388");
    	_componentLoader.addLoadedMethod("eed21144a93b8b8c5e2345419d042c58");
    	_componentLoader.addLoadedMethod("8ea9ad76f4b036c3ac9be86c6bd20c8e");
    	_componentLoader.addLoadedMethod("a7054e224ca55bf220ac51fccd50fc0c");
    	_componentLoader.addLoadedMethod("40bbd7478d3d7cec84930d94adb69e36");
    	_componentLoader.addLoadedMethod("f24c703ab4573894bd953488abb8d10a");
    	_componentLoader.addLoadedMethod("ee8f41c840b64dd9a7cfd7e2ed579031");
    	_componentLoader.addLoadedMethod("b15119aa50dbc461c7c1a0871157dc33");
    	_componentLoader.addLoadedMethod("972a3809d813aeb24418af17be52ed58");
    	_componentLoader.addLoadedMethod("848cc0185b1c4670c7f5e4c7846c661e");
    	_componentLoader.addLoadedMethod("d4952933bf45a9947116a132bb8cef26");
    	_componentLoader.addLoadedMethod("02e36458795ac6d227980aa650a07e68");
    	_componentLoader.addLoadedMethod("dc7ee0605515138a645c39b185c93ca2");
    	_componentLoader.addLoadedMethod("6488fdff6be3803dba2e55bb84f89fe6");
    	_componentLoader.addLoadedMethod("9e04573fad79d37cb397bba04708b534");
    	_componentLoader.addLoadedMethod("f84da08a6ca11c446db09661789b11e6");
    	_componentLoader.addLoadedMethod("bd6a9c18c150d8379525233fd921e42b");
    	_componentLoader.addLoadedMethod("09fcf54b0174beb869d8bdb0edf6ba39");
    	_componentLoader.addLoadedMethod("0cb3ed9c297fd76ed032c4d351460e68");
    	_componentLoader.addLoadedMethod("9a18a401adb6cae4f0670cc7d0a159a9");
    	_componentLoader.addLoadedMethod("232a231de4cb9b92ab22180f8f0bcf93");
    	_componentLoader.addLoadedMethod("152330a11274fba3fbb7ec6cec503375");
    	_componentLoader.addLoadedMethod("f8ea62e6da290d90b311c25d342f8903");
    	_componentLoader.addLoadedMethod("8274364f7737eed876dde8225f40db83");
    	_componentLoader.addLoadedMethod("6a154b5e38fe0b070cd6ed99aeaaf2f0");
    	_componentLoader.addLoadedMethod("3459f900db7971d8a358176b529fcfa5");
    	_componentLoader.addLoadedMethod("7b0b56b539dfc5c9d4c98c2b6304e7c8");
    	_componentLoader.addLoadedMethod("7c63fc39523ef8cc794fe69525512563");
    	_componentLoader.addLoadedMethod("d2c96b9a3a571daa793970e57bd3f608");
    	_componentLoader.addLoadedMethod("e0f48ce04e62779c16fb37a61da37085");
    	_componentLoader.addLoadedMethod("49073472c0eb3239820d719a0d4b3f2e");
    	_componentLoader.addLoadedMethod("10a75715011880e2dcd4d2cd52c1f439");
    	_componentLoader.addLoadedMethod("b5a4fb32fcdc57c3b0c8ff711e1aa72d");
    	_componentLoader.addLoadedMethod("eb8a7b33d67a1a434d963e20629fcec6");
    	_componentLoader.addLoadedMethod("71ef1bc1adf5333aa6df95018a21b899");
    	_componentLoader.addLoadedMethod("c5f1fca0e7cb4fa879a686d8cc25c0a5");
    	_componentLoader.addLoadedMethod("f22ae634153f82ee66486beb6607f559");
    	_componentLoader.addLoadedMethod("454e4c0ac4a114b9bb34344359c74565");
    	_componentLoader.addLoadedMethod("9cee3d70590f147ab3dcf334503d4308");
    	_componentLoader.addLoadedMethod("11d8fcec4d75b795aad35a540b4775c1");
    	_componentLoader.addLoadedMethod("93d1cb6141bcc498310861eac21ffcd1");
    	_componentLoader.addLoadedMethod("8c65ebbc0862c99c5ba6f5f21a8beca5");
    	_componentLoader.addLoadedMethod("f6322d98fa8322cc5eb745c175557e0c");
    	_componentLoader.addLoadedMethod("65bec367dc8dbcf14a1d940bc2e40594");
    	_componentLoader.addLoadedMethod("04db6577e216645c2ba8cc2aaf7d13ae");
    	_componentLoader.addLoadedMethod("da7f4af53d9f6aa236f887a0979edf79");
    	_componentLoader.addLoadedMethod("36353b106d6fa76d7c2b670a3208cbdd");
    	_componentLoader.addLoadedMethod("b9f403b9bb06ebff5cfc8e5ceaa6a381");
    	_componentLoader.addLoadedMethod("9c231ff1b25abd9494513905aca9d464");
    	_componentLoader.addLoadedMethod("303ab6d12712cbfa71987a52ca950bc6");
    	_componentLoader.addLoadedMethod("7c8d17e9e06f2d5381c90cd59228c31d");
    	_componentLoader.addLoadedMethod("4ae414d010828705876d3a47329de230");
    	_componentLoader.addLoadedMethod("3f525fed800c71d59ca011848ba335b9");
    	_componentLoader.addLoadedMethod("1691e1ad534762b277c373a318572b25");
    	_componentLoader.addLoadedMethod("02abefc61c15c305f075b45ed4ed281d");
    	_componentLoader.addLoadedMethod("326395cbacf90273f3f9c8a0f9978d62");
    	_componentLoader.addLoadedMethod("f637c304e624db785d27ad5c9af75165");
    	_componentLoader.addLoadedMethod("f139c3bad8a2f931e62dc283f7747443");
    	_componentLoader.addLoadedMethod("ec5f511f834b360b80be84e59cb2c132");
    	_componentLoader.addLoadedMethod("c92d89cb6036843a53fa4d082c396cb8");
    	_componentLoader.addLoadedMethod("5c375fadd4e6459c30c5a79599c2fbfe");
    	_componentLoader.addLoadedMethod("c058d13e50f9625720300ad8d4cb563d");
    	_componentLoader.addLoadedMethod("dd3d6515a7e6327de838ce99298b29bf");
    	_componentLoader.addLoadedMethod("6c3c3d3190bc65378eb94686f5388177");
    	_componentLoader.addLoadedMethod("d6511e35340809404a227aaf2e0ce507");
    	_componentLoader.addLoadedMethod("ff17c925d8d0468e829887208a3ecc93");
    	_componentLoader.addLoadedMethod("99014f4c97870279d91057158d7bc8ed");
    	_componentLoader.addLoadedMethod("1bafb5fef354e8bafca7c67b7b2e9a0c");
    	_componentLoader.addLoadedMethod("d45b7e67ff5e3b5fe81c8ce15f2f8c24");
    	_componentLoader.addLoadedMethod("63df0141449c851128dd023128bfe98e");
    	_componentLoader.addLoadedMethod("6f237ca15aa10a0e734f1d12f8f6a13d");
    	_componentLoader.addLoadedMethod("06995d2d78c6f283afbdde249e2b9c39");
    	_componentLoader.addLoadedMethod("793f4f46632406794bb31df89e7425b5");
    	_componentLoader.addLoadedMethod("e8ac6fed9769534a3c8a7199b74c800a");
    	_componentLoader.addLoadedMethod("d9e0189f56ad22bf23fa0950cb43b36c");
    	_componentLoader.addLoadedMethod("11b957fabbaab49ef197c5937791dfcf");
    	_componentLoader.addLoadedMethod("36ad71bf694a7a97540aa5b3ccd0726f");
    	_componentLoader.addLoadedMethod("2da3b6e7b90fe7addf95e7d2390ec2a1");
    	_componentLoader.addLoadedMethod("2a1a7e19ec7805f7586d69eb219c0a2e");
    	_componentLoader.addLoadedMethod("85ca61d2fba8bc175e7f158a1527b82c");
    	_componentLoader.addLoadedMethod("ff61415a414bfda2366ce72dc170be05");
    	_componentLoader.addLoadedMethod("6d13a6fe0309af1ceb14409d5aebe010");
    	_componentLoader.addLoadedMethod("4cd15567c8b75fd1fc777c2c52c09f66");
    	_componentLoader.addLoadedMethod("58d70775ee58a9a6125c398ae85f8cf2");
    	_componentLoader.addLoadedMethod("6a287018804bfe7abb060a14afe83746");
    	_componentLoader.addLoadedMethod("e45a7db74940612ef547b5aa7a7a57bc");
    	// Last registration. When this call returns, the constructor ends and the static block
    	// stores the finished instance.
    	_componentLoader.addLoadedMethod("42a2db5d7b373ddf6c068d45d924297d");
    };
	  
    /**
     * Returns the package name as the component name. The first argument to updateStatus in start
     * is the same literal, so if one changes, the other should change with it.
     */
    @Override public String name() { return "com.teldefen.services.carto"; }
    /**
     * Returns a fixed version string. Nothing in this class derives or checks it.
     */
    @Override public String version() { return "3.2.5-358-gd1763d1"; }
    /**
     * Returns a fixed revision string, separate from the version above.
     */
    @Override public String revision() { return "2"; }
         
    /**
     * Called when CPN is started
     */
    @Override
    protected void start () {
        // enregistrement des events

        EventStore.getInstance().put ( CartoViewRefreshEventData.info () );
        // Each put stores the descriptor returned by the static info method of one event data
        // class. Together with the line above, these calls register fourteen descriptors, one per
        // line, in the order written. EventStore.getInstance is called again on every line instead
        // of being kept in a local variable.
        EventStore.getInstance().put ( CartoNavInstrEventData.info () );
        EventStore.getInstance().put ( CartoNavStateEventData.info() );
        EventStore.getInstance().put ( CartoPOIEventData.info() );
        EventStore.getInstance().put ( CartoNavRouteErrorEventData.info() );
        EventStore.getInstance().put ( CartoLoadedEventData.info() );
        EventStore.getInstance().put ( ViaPointReachedEventData.info() );
        // Registration continues with position, reroute, map view and POI manager descriptors. A
        // new event class must get its own put here, or it is never recorded in the store.
        EventStore.getInstance().put ( MatchedPositionEventData.info() );
        EventStore.getInstance().put ( RerouteEventData.info() );
        EventStore.getInstance().put ( MapViewEventData.info() );
        EventStore.getInstance().put ( PoiManagerEventData.info() );
        EventStore.getInstance().put ( CartoLocationApproachEventData.info() );
        EventStore.getInstance().put ( CartoRouteInfoEventData.info() );
        // Last descriptor registered. The status update below runs only after all fourteen puts
        // have completed.
        EventStore.getInstance().put ( CartoCurrentAddressEventData.info() );

        // si le composant est déjà initialisé on met à jour son statut
        if ( _cpnInitialized ) {
            // Runs only when the inherited _cpnInitialized flag is already true; otherwise start
            // only registers events. The call passes the component name, the constants 0 and 0L,
            // the inherited _index field and the result of getCategory.
            updateStatus ( "com.teldefen.services.carto",
                           0,
                           0L, _index, getCategory () );
        }
    }

    /**
     * Tells whether the CPN is stopped
     */
    @Override
    protected boolean isStopped () {
      // Always returns false, so the component never reports itself stopped, whether or not start
      // has run.
      return false;
    }
    
	/**
	 * Returns a new CartoNav for the given client name, with the flag set to true. There is no
	 * caching and no null check, so each call gives a distinct object and a null name goes
	 * straight to the constructor.
	 */
	public CartoNav prvCartoNav (String clientName) {
		return new CartoNav ( clientName, true );
	}

	/**
	 * Same as prvCartoNav but passes false. Every prv and prvNE pair below differs only in this
	 * flag.
	 */
	public CartoNav prvNECartoNav (String clientName) {
		return new CartoNav ( clientName, false );
	}

	/**
	 * Builds a new CartoGeoCode for the client with the flag true. Repeated calls for the same
	 * name give separate objects.
	 */
	public CartoGeoCode prvCartoGeoCode (String clientName) {
		return new CartoGeoCode ( clientName, true );
	}

	/**
	 * Builds a CartoGeoCode with the flag false; otherwise identical to prvCartoGeoCode.
	 */
	public CartoGeoCode prvNECartoGeoCode (String clientName) {
		return new CartoGeoCode ( clientName, false );
	}

	/**
	 * Returns a new CartoPOI with the flag true. This class keeps no reference to it after
	 * returning.
	 */
	public CartoPOI prvCartoPOI (String clientName) {
		return new CartoPOI ( clientName, true );
	}

	/**
	 * Returns a new CartoPOI with the flag false.
	 */
	public CartoPOI prvNECartoPOI (String clientName) {
		return new CartoPOI ( clientName, false );
	}

	/**
	 * Creates a CartoChart for the client with the flag true, one fresh object per call.
	 */
	public CartoChart prvCartoChart (String clientName) {
		return new CartoChart ( clientName, true );
	}

	/**
	 * Creates a CartoChart with the flag false.
	 */
	public CartoChart prvNECartoChart (String clientName) {
		return new CartoChart ( clientName, false );
	}

	/**
	 * Returns a new CartoNavInfo with the flag true. The client name is passed through unchanged.
	 */
	public CartoNavInfo prvCartoNavInfo (String clientName) {
		return new CartoNavInfo ( clientName, true );
	}

	/**
	 * Returns a new CartoNavInfo with the flag false.
	 */
	public CartoNavInfo prvNECartoNavInfo (String clientName) {
		return new CartoNavInfo ( clientName, false );
	}

	/**
	 * Builds a CartoDisplay with the flag true; nothing is shared between calls.
	 */
	public CartoDisplay prvCartoDisplay (String clientName) {
		return new CartoDisplay ( clientName, true );
	}

	/**
	 * Builds a CartoDisplay with the flag false.
	 */
	public CartoDisplay prvNECartoDisplay (String clientName) {
		return new CartoDisplay ( clientName, false );
	}

	/**
	 * Returns a new CartoInfo for the client with the flag true.
	 */
	public CartoInfo prvCartoInfo (String clientName) {
		return new CartoInfo ( clientName, true );
	}

	/**
	 * Returns a new CartoInfo with the flag false.
	 */
	public CartoInfo prvNECartoInfo (String clientName) {
		return new CartoInfo ( clientName, false );
	}

	/**
	 * Creates a Planner with the flag true. Two calls with the same name still give two planners.
	 */
	public Planner prvPlanner (String clientName) {
		return new Planner ( clientName, true );
	}

	/**
	 * Creates a Planner with the flag false.
	 */
	public Planner prvNEPlanner (String clientName) {
		return new Planner ( clientName, false );
	}

	/**
	 * Returns a new RerouteRegister with the flag true.
	 */
	public RerouteRegister prvRerouteRegister (String clientName) {
		return new RerouteRegister ( clientName, true );
	}

	/**
	 * Returns a new RerouteRegister with the flag false.
	 */
	public RerouteRegister prvNERerouteRegister (String clientName) {
		return new RerouteRegister ( clientName, false );
	}

	/**
	 * Builds a MapViewManager for the client with the flag true.
	 */
	public MapViewManager prvMapViewManager (String clientName) {
		return new MapViewManager ( clientName, true );
	}

	/**
	 * Builds a MapViewManager with the flag false.
	 */
	public MapViewManager prvNEMapViewManager (String clientName) {
		return new MapViewManager ( clientName, false );
	}

	/**
	 * Returns a new SymbolicManoeuvre with the flag true.
	 */
	public SymbolicManoeuvre prvSymbolicManoeuvre (String clientName) {
		return new SymbolicManoeuvre ( clientName, true );
	}

	/**
	 * Returns a new SymbolicManoeuvre with the flag false.
	 */
	public SymbolicManoeuvre prvNESymbolicManoeuvre (String clientName) {
		return new SymbolicManoeuvre ( clientName, false );
	}

	/**
	 * Creates a MapViewController with the flag true, separate from any MapViewManager built
	 * above.
	 */
	public MapViewController prvMapViewController (String clientName) {
		return new MapViewController ( clientName, true );
	}

	/**
	 * Creates a MapViewController with the flag false.
	 */
	public MapViewController prvNEMapViewController (String clientName) {
		return new MapViewController ( clientName, false );
	}

	/**
	 * Returns a new POIManager with the flag true.
	 */
	public POIManager prvPOIManager (String clientName) {
		return new POIManager ( clientName, true );
	}

	/**
	 * Returns a new POIManager with the flag false.
	 */
	public POIManager prvNEPOIManager (String clientName) {
		return new POIManager ( clientName, false );
	}

	/**
	 * Builds a CartoHelper for the client with the flag true.
	 */
	public CartoHelper prvCartoHelper (String clientName) {
		return new CartoHelper ( clientName, true );
	}

	/**
	 * Builds a CartoHelper with the flag false.
	 */
	public CartoHelper prvNECartoHelper (String clientName) {
		return new CartoHelper ( clientName, false );
	}

	/**
	 * Returns a new CartoPOIApproachListener with the flag true. This class does not register it
	 * anywhere; it only hands it back.
	 */
	public CartoPOIApproachListener prvCartoPOIApproachListener (String clientName) {
		return new CartoPOIApproachListener ( clientName, true );
	}

	/**
	 * Returns a new CartoPOIApproachListener with the flag false.
	 */
	public CartoPOIApproachListener prvNECartoPOIApproachListener (String clientName) {
		return new CartoPOIApproachListener ( clientName, false );
	}

	/**
	 * Creates a CartoPOITracker for the client with the flag true.
	 */
	public CartoPOITracker prvCartoPOITracker (String clientName) {
		return new CartoPOITracker ( clientName, true );
	}

	/**
	 * Creates a CartoPOITracker with the flag false.
	 */
	public CartoPOITracker prvNECartoPOITracker (String clientName) {
		return new CartoPOITracker ( clientName, false );
	}

	/**
	 * Returns a new RouteManager with the flag true. This is the last of the seventeen factory
	 * pairs.
	 */
	public RouteManager prvRouteManager (String clientName) {
		return new RouteManager ( clientName, true );
	}

	/**
	 * Returns a new RouteManager with the flag false, closing the set of prvNE factories.
	 */
	public RouteManager prvNERouteManager (String clientName) {
		return new RouteManager ( clientName, false );
	}
}
