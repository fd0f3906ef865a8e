/*
 * Holds the fixed Salesforce FAQ environments that resolveEnvironment wraps in Exists, kept as
 * static constants and served through a singleton. Each getter returns the same shared instance on
 * every call.
 */
package app.config3;

final class SiteConfigs {
	public static final SiteConfigs INSTANCE = new SiteConfigs();
	/**
	 * The featured-articles category is null except in the Danish UAT entry.
	 */
	private static final SalesforceFaqEnvironment dkSandboxKnowledge = new SalesforceFaqEnvironment(
			"https://dev-sandbox.site.example/dkDigitalApp",
			"ZendeNo_External_Knowledge", "pnapp/Denmark_Knowledge", null);
	/**
	 * Selected by resolveEnvironment for Denmark under DevSandbox2.
	 */
	private static final SalesforceFaqEnvironment dkProdKnowledge = new SalesforceFaqEnvironment(
			"https://survey.site.example/dkDigitalApp", "Zendeno", "Zendeno_dk", null);

	private static final SalesforceFaqEnvironment dkUatKnowledge = new SalesforceFaqEnvironment(
			"https://uat.site.example/dkDigitalApp",
			"ZendeNo_External_Knowledge", "pnapp/Denmark_Knowledge", "Featured_articles");
	/**
	 * fiSandbox and fiUat share their data category group and root category and differ only in
	 * site URL; seSandbox and seDevSandbox pair up the same way.
	 */
	private static final SalesforceFaqEnvironment fiSandbox = new SalesforceFaqEnvironment(
			"https://app-sandbox.site.example/fiDigitalApp",
			"Zendeno", "Finland_App", null);
	private static final SalesforceFaqEnvironment seSandbox = new SalesforceFaqEnvironment(
			"https://uat.site.example/seDigitalApp",
			"ZendeNo_External_Knowledge", "pnapp/Sweden_App", null);
	private static final SalesforceFaqEnvironment seDevSandbox = new SalesforceFaqEnvironment(
			"https://dev-sandbox.site.example/seDigitalApp",
			"ZendeNo_External_Knowledge", "pnapp/Sweden_App", null);
	private static final SalesforceFaqEnvironment fiUat = new SalesforceFaqEnvironment(
			"https://uat.site.example/fiDigitalApp",
			"Zendeno", "Finland_App", null);

	private SiteConfigs() {
	}

	public final SalesforceFaqEnvironment getDkUatConfig() {
		return dkUatKnowledge;
	}

	public final SalesforceFaqEnvironment getFiUatConfig() {
		return fiUat;
	}


	/**
	 * resolveEnvironment picks this for Sweden under BusinessSandbox, while getSeDevSandboxConfig
	 * serves Sweden under DevSandbox1.
	 */
	public final SalesforceFaqEnvironment getSeSandboxConfig() {
		return seSandbox;
	}

	/**
	 * Serves Denmark under DevSandbox1, while BusinessSandbox uses getDkUatConfig.
	 */
	public final SalesforceFaqEnvironment getDkSandboxConfig() {
		return dkSandboxKnowledge;
	}

	public final SalesforceFaqEnvironment getFiSandboxConfig() {
		return fiSandbox;
	}

	public final SalesforceFaqEnvironment getSeDevSandboxConfig() {
		return seDevSandbox;
	}

	public final SalesforceFaqEnvironment getDkProdConfig() {
		return dkProdKnowledge;
	}
}
