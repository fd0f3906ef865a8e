/*
 * Holds six fixed Salesforce messaging-in-app environments as static constants, a UAT set and a
 * Prod-named set with one entry per country each. They are exposed through a singleton to
 * resolveLiteEnvironment in ConfigMappersKt. The constants are built once at class initialisation,
 * and every call returns the same instances.
 */
package app.config3;

final class MessagingConfigs {
	/**
	 * INSTANCE is created before the constants below, which does no harm: the empty constructor
	 * reads none of them, and the getters read the static fields only when called.
	 */
	public static final MessagingConfigs INSTANCE = new MessagingConfigs();
	private static final SalesforceMessagingInAppEnvironment dkMessagingProd = new SalesforceMessagingInAppEnvironment(
			"https://dev-sandbox.scrt.example",
			"YOUR_DEV_SANDBOX_ORG_ID",
			"DK_Private_PN_App_Messaging",
			true);
	private static final SalesforceMessagingInAppEnvironment seMessagingProd = new SalesforceMessagingInAppEnvironment(
			"https://dev-sandbox.scrt.example",
			"YOUR_DEV_SANDBOX_ORG_ID",
			"SE_Private_App_Messaging",
			true);
	private static final SalesforceMessagingInAppEnvironment seMessagingUatV2 = new SalesforceMessagingInAppEnvironment(
			"https://uat.scrt.example/",
			"YOUR_UAT_ORG_ID",
			"SE_Private_App_Messaging_V2",
			true);
	private static final SalesforceMessagingInAppEnvironment fiMessagingProd = new SalesforceMessagingInAppEnvironment(
			"https://dev-sandbox.scrt.example",
			"YOUR_DEV_SANDBOX_ORG_ID",
			"FI_Private_App_Messaging",
			true);
	/**
	 * The Danish and Finnish UAT entries pass false as the last constructor argument; every other
	 * entry here passes true.
	 */
	private static final SalesforceMessagingInAppEnvironment dkMessagingUat = new SalesforceMessagingInAppEnvironment(
			"https://uat.scrt.example",
			"YOUR_UAT_ORG_ID",
			"DK_Private_PN_App_Messaging",
			false);
	private static final SalesforceMessagingInAppEnvironment fiMessagingUat = new SalesforceMessagingInAppEnvironment(
			"https://uat.scrt.example/",
			"YOUR_UAT_ORG_ID",
			"FI_Private_App_Messaging",
			false);

	private MessagingConfigs() {
	}

	public final SalesforceMessagingInAppEnvironment getDkMessagingUat() {
		return dkMessagingUat;
	}

	public final SalesforceMessagingInAppEnvironment getFiMessagingUat() {
		return fiMessagingUat;
	}

	public final SalesforceMessagingInAppEnvironment getSeMessagingUatV2() {
		return seMessagingUatV2;
	}


	public final SalesforceMessagingInAppEnvironment getDkMessagingProd() {
		return dkMessagingProd;
	}

	public final SalesforceMessagingInAppEnvironment getFiMessagingProd() {
		return fiMessagingProd;
	}

	public final SalesforceMessagingInAppEnvironment getSeMessagingProd() {
		return seMessagingProd;
	}
}
