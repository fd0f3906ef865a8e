/*
 * Maps remote configuration and environment selectors to country-specific Salesforce FAQ and
 * messaging settings. Each public method hands its arguments straight to a private helper. Two
 * helpers read the country's section of a RemoteConfigSalesforce and return null unless every
 * required field is present. The other two map a Cart or MessagingInAppBackend plus country to an
 * Availability: Exists wrapping a bundled SiteConfigs or MessagingConfigs entry, or Unknown or
 * Unavailable. No state is kept, so calls may come in any order; a country other than Sweden,
 * Denmark or Finland reaches a default branch that throws NoWhenBranchMatchedException.
 */
package app.config3;

import kotlin.NoWhenBranchMatchedException;

import app.config3.Availability.Exists;
import app.config3.Availability.Unavailable;
import app.config3.Availability.Unknown;
import app.core.SupportedCountry;
import app.delivery3.Cart;
import app.delivery3.MessagingInAppBackend;
import remoteconfig.RemoteConfigSalesforce;

public abstract class ConfigMappersKt {

	public static final SalesforceFaqEnvironment toWebSiteConfig(RemoteConfigSalesforce remoteConfig, SupportedCountry country) {
		return buildWebSiteConfig(remoteConfig, country);
	}

	public static final SalesforceMessagingInAppEnvironment toMessagingConfig(RemoteConfigSalesforce remoteConfig, SupportedCountry country) {
		return buildMessagingConfig(remoteConfig, country);
	}

	public static final Availability toEnvironmentConfig(Cart cart, SupportedCountry country) {
		return resolveEnvironment(cart, country);
	}

	public static final Availability toEnvironmentConfigLite(MessagingInAppBackend backend, SupportedCountry country) {
		return resolveLiteEnvironment(backend, country);
	}

	/**
	 * Picks the country's FAQ section, then checks site URL, data category group and root category
	 * in that order, returning null at the first null. The featured-articles category is passed
	 * through even when null, so a section with only that field missing still yields an
	 * environment.
	 */
	private static final SalesforceFaqEnvironment buildWebSiteConfig(RemoteConfigSalesforce remoteConfig, SupportedCountry country) {

		RemoteConfigSalesforce.FaqConfiguration faq;
		switch (country) {
			case Sweden:
				faq = remoteConfig.getFaqSe();
				break;
			case Denmark:
				faq = remoteConfig.getFaqDk();
				break;
			case Finland:
				faq = remoteConfig.getFaqFi();
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}

		if (faq == null) {
			return null;
		} else {
			String siteUrl = faq.getSiteUrl();
			if (siteUrl == null) {
				return null;
			} else {
				String group = faq.getDataCategoryGroup();
				if (group == null) {
					return null;
				} else {
					String rootCategory = faq.getRootDataCategory();
					if (rootCategory == null) {
						return null;
					} else {
						String featuredCategory = faq.getFeaturedArticlesCategory();
						return new SalesforceFaqEnvironment(siteUrl, group, rootCategory, featuredCategory);
					}
				}
			}
		}
	}

	/**
	 * Same pattern for messaging: section, service API, organization id, developer name and the
	 * boxed verification flag must all be non-null, otherwise the result is null.
	 */
	private static final SalesforceMessagingInAppEnvironment buildMessagingConfig(RemoteConfigSalesforce remoteConfig, SupportedCountry country) {

		RemoteConfigSalesforce.MessagingInAppConfiguration messagingConfiguration;
		switch (country) {
			case Sweden:
				messagingConfiguration = remoteConfig.getMessagingInAppSe();
				break;
			case Denmark:
				messagingConfiguration = remoteConfig.getMessagingInAppDk();
				break;
			case Finland:
				messagingConfiguration = remoteConfig.getMessagingInAppFi();
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}

		if (messagingConfiguration == null) {
			return null;
		} else {
			String serviceApi = messagingConfiguration.getServiceAPI();
			if (serviceApi == null) {
				return null;
			} else {
				String organizationId = messagingConfiguration.getOrganizationId();
				if (organizationId == null) {
					return null;
				} else {
					String developerName = messagingConfiguration.getDeveloperName();
					if (developerName == null) {
						return null;
					} else {
						Boolean isUserVerificationRequired = messagingConfiguration.isUserVerificationRequired();
						if (isUserVerificationRequired != null) {
							// Unboxing happens only after the null check, since unboxing a null
							// Boolean would throw NullPointerException.
							boolean verificationRequired = isUserVerificationRequired;
							return new SalesforceMessagingInAppEnvironment(serviceApi, organizationId, developerName, verificationRequired);
						} else {
							return null;
						}
					}
				}
			}
		}
	}

	/**
	 * Prod returns Unknown.INSTANCE without reading country, so a null country is never touched
	 * there. For BusinessSandbox, Sweden gets the SE sandbox entry while Denmark and Finland get
	 * their UAT entries; DevSandbox1 uses each country's sandbox entry.
	 */
	private static final Availability resolveEnvironment(Cart cart, SupportedCountry country) {
		switch (cart) {
			case Prod:
				return Unknown.INSTANCE;
			case BusinessSandbox:
				Exists sandboxConfig;
				switch (country) {
					case Sweden:
						sandboxConfig = new Exists(SiteConfigs.INSTANCE.getSeSandboxConfig());
						break;
					case Denmark:
						sandboxConfig = new Exists(SiteConfigs.INSTANCE.getDkUatConfig());
						break;
					case Finland:
						sandboxConfig = new Exists(SiteConfigs.INSTANCE.getFiUatConfig());
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				return sandboxConfig;
			case DevSandbox1:
				Availability devSandboxConfig;
				switch (country) {
					case Sweden:
						devSandboxConfig = new Exists(SiteConfigs.INSTANCE.getSeDevSandboxConfig());
						break;
					case Denmark:
						devSandboxConfig = new Exists(SiteConfigs.INSTANCE.getDkSandboxConfig());
						break;
					case Finland:
						devSandboxConfig = new Exists(SiteConfigs.INSTANCE.getFiSandboxConfig());
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				return devSandboxConfig;
			// Only Denmark has an entry here, the DK prod FAQ config; e.g. (DevSandbox2, Finland)
			// gives Unavailable.INSTANCE.
			case DevSandbox2:
				switch (country) {
					case Sweden:
						return Unavailable.INSTANCE;
					case Denmark:
						return new Exists(SiteConfigs.INSTANCE.getDkProdConfig());
					case Finland:
						return Unavailable.INSTANCE;
					default:
						throw new NoWhenBranchMatchedException();
				}
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	/**
	 * Messaging counterpart for a MessagingInAppBackend. Prod gives Unknown.INSTANCE,
	 * BusinessSandbox wraps each country's UAT entry (the V2 one for Sweden), and DevSandbox wraps
	 * the entries from MessagingConfigs' Prod-named getters; no branch here yields Unavailable.
	 */
	private static final Availability resolveLiteEnvironment(MessagingInAppBackend backend, SupportedCountry country) {
		switch (backend) {
			case Prod:
				return Unknown.INSTANCE;
			case BusinessSandbox: {
				Exists sandboxConfig;
				switch (country) {
					case Sweden:
						sandboxConfig = new Exists(MessagingConfigs.INSTANCE.getSeMessagingUatV2());
						break;
					case Denmark:
						sandboxConfig = new Exists(MessagingConfigs.INSTANCE.getDkMessagingUat());
						break;
					case Finland:
						sandboxConfig = new Exists(MessagingConfigs.INSTANCE.getFiMessagingUat());
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				return sandboxConfig;
			}
			case DevSandbox: {
				Availability devSandboxConfig;
				switch (country) {
					case Sweden:
						devSandboxConfig = new Exists(MessagingConfigs.INSTANCE.getSeMessagingProd());
						break;
					case Denmark:
						devSandboxConfig = new Exists(MessagingConfigs.INSTANCE.getDkMessagingProd());
						break;
					case Finland:
						devSandboxConfig = new Exists(MessagingConfigs.INSTANCE.getFiMessagingProd());
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				return devSandboxConfig;
			}
			default:
				throw new NoWhenBranchMatchedException();
		}
	}
}
