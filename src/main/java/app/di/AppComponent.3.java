/*
 * Wires application-level dependencies. The component implementation keeps one provider field per
 * binding, and its private methods build receivers, repositories, worker lookups and client
 * builders by calling get() on those providers and passing the results to constructors or static
 * helpers. Two nested builders create child components, and each child is handed the parent
 * AppComponentImpl so it resolves dependencies through the same provider fields. A builder's a()
 * must be called before build(). Factory methods that call a constructor return a new object on
 * every call, while what a provider's get() returns depends on that provider.
 */
package app.di;

import android.app.Activity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.zendeno.SmsReceiver;
import com.zendeno.UpgradeBroadcastReceiver;
import com.zendeno.jsoncache.JsonCacheSyncer;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository;

import eb0.BusyHoursUseCase;

import app.delivery2.e5_2;

import java.util.Map;
import java.util.Set;

import app.di.providers.u_2;

public abstract class AppComponent {

  /**
   * Holds the one fi.b_2 value a child component needs, then builds a FeatureComponentImpl from it
   * together with the parent component passed in at construction.
   */
  private static final class FeatureComponentBuilder implements di.b_2 {
    /**
     * Stays null until a() is called, and build() reads it as is.
     */
    private fi.b_2 boundInstance;

    private final AppComponentImpl appComponentImpl;

    private FeatureComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FeatureComponentBuilder a(fi.b_2 instance) {
      // Stores the value returned by x50.d_2.b rather than the raw argument, and returns this so
      // the call can be chained straight into build().
      this.boundInstance = (fi.b_2) x50.d_2.b(instance);
      return this;
    }

    @Override
    public BankIdSubcomponent build() {
      // The bound value and its class go to x50.d_2.a before construction, so calling build()
      // without a() passes null there.
      x50.d_2.a(boundInstance, fi.b_2.class);
      // Every build() returns a new FeatureComponentImpl, but all of them share the same
      // appComponentImpl and therefore the same providers.
      return new FeatureComponentImpl(appComponentImpl, boundInstance);
    }
  }

  /**
   * Follows the same pattern with an Activity as the bound value, and also forwards
   * activityModuleImpl unchanged to the child.
   */
  private static final class ActivityComponentBuilder implements s50.a_2 {
    private Activity activity;

    private final AppComponentImpl appComponentImpl;

    private final ActivityModuleImpl activityModuleImpl;

    private ActivityComponentBuilder(
         AppComponentImpl appComponentImpl,
         ActivityModuleImpl activityModuleImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityModuleImpl = activityModuleImpl;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = (Activity) x50.d_2.b(activity);
      return this;
    }

    @Override
    public TrackingAction build() {
      x50.d_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, activityModuleImpl, activity);
    }
  }

  /**
   * Provider fields use the raw x50.e_2 type, so each get() result is cast at the call site, and a
   * binding of the wrong type fails with ClassCastException only when that line runs.
   */
  private static final class AppComponentImpl extends o0_2 {
    private x50.e_2 providerA0;

    private x50.e_2 reservationExpiryWorkerProvider;

    private x50.e_2 providerB0;

    private x50.e_2 obletiaAccessDeviationWorkerProvider;

    private x50.e_2 obletiaAccessEventWorkerProvider;

    private x50.e_2 providerE0;

    private x50.e_2 providerE1;

    private x50.e_2 registerDelegateRepositoryProvider;

    private x50.e_2 providerF2;

    private x50.e_2 providerG;

    private x50.e_2 providerG0;

    private x50.e_2 providerG3;

    private x50.e_2 providerH0;

    private x50.e_2 providerH3;

    private x50.e_2 providerN1;

    private x50.e_2 providerN5;

    private x50.e_2 providerO;

    private x50.e_2 providerO0;

    private x50.e_2 providerO1;

    private x50.e_2 providerO2;

    private x50.e_2 providerO3;

    private x50.e_2 providerO4;

    private x50.e_2 providerO5;

    private x50.e_2 providerP;

    private x50.e_2 providerP0;

    private x50.e_2 providerP1;

    private x50.e_2 providerP2;

    private x50.e_2 providerP3;

    private x50.e_2 providerP4;

    private x50.e_2 providerP5;

    private x50.e_2 providerQ;

    private x50.e_2 providerQ0;

    private x50.e_2 providerQ1;

    private x50.e_2 providerQ2;

    private x50.e_2 providerQ3;

    private x50.e_2 providerQ4;

    private x50.e_2 providerQ5;

    private x50.e_2 providerR;

    private x50.e_2 providerR0;

    private x50.e_2 providerR1;

    private x50.e_2 providerR2;

    private x50.e_2 providerR3;

    private x50.e_2 providerR4;

    private x50.e_2 providerR5;

    private x50.e_2 providerS;

    private x50.e_2 providerS0;

    private x50.e_2 providerS1;

    private x50.e_2 providerS2;

    private x50.e_2 providerS3;

    private x50.e_2 providerS4;

    private x50.e_2 providerS5;

    private x50.e_2 providerT;

    private x50.e_2 providerT0;

    private x50.e_2 providerT1;

    private x50.e_2 providerT2;

    private x50.e_2 providerT3;

    private x50.e_2 providerT4;

    private x50.e_2 providerT5;

    private x50.e_2 providerU;

    private x50.e_2 providerU0;

    private x50.e_2 providerU1;

    private x50.e_2 jsonCacheProvider;

    private x50.e_2 providerU3;

    private x50.e_2 providerU4;

    private x50.e_2 providerU5;

    private x50.e_2 providerV;

    private x50.e_2 providerV0;

    private x50.e_2 providerV1;

    private x50.e_2 providerV2;

    private x50.e_2 providerV3;

    private x50.e_2 providerV4;

    private x50.e_2 providerV5;

    private x50.e_2 providerW;

    private x50.e_2 providerW0;

    private x50.e_2 providerW1;

    private x50.e_2 providerW2;

    private x50.e_2 providerX;

    private x50.e_2 providerZ4;

    private x50.e_2 a5Provider;

    private x50.e_2 a6Provider;

    private x50.e_2 b0Provider;

    private x50.e_2 b1Provider;

    private x50.e_2 c0Provider;

    private x50.e_2 agreementSyncerProvider;

    private x50.e_2 d1Provider;

    private x50.e_2 e0Provider;

    private x50.e_2 e1Provider;

    private x50.e_2 locationDiffSyncerProvider;

    private x50.e_2 fProvider;

    private x50.e_2 f0Provider;

    private x50.e_2 f1Provider;

    private x50.e_2 g4Provider;

    private x50.e_2 h4Provider;

    private x50.e_2 h5Provider;

    private x50.e_2 i1Provider;

    private x50.e_2 j1Provider;

    private x50.e_2 k1Provider;

    private x50.e_2 lProvider;

    private x50.e_2 l1Provider;

    private x50.e_2 l2Provider;

    private x50.e_2 l3Provider;

    private x50.e_2 l5Provider;

    private x50.e_2 m1Provider;

    private x50.e_2 nProvider;

    private x50.e_2 n1Provider;

    private x50.e_2 oProvider;

    private x50.e_2 o2Provider;

    private x50.e_2 o4Provider;

    private x50.e_2 q1Provider;

    private x50.e_2 q2Provider;

    private x50.e_2 rProvider;

    private x50.e_2 u2Provider;

    private x50.e_2 u3Provider;

    private x50.e_2 v1Provider;

    private x50.e_2 v2Provider;

    private x50.e_2 v3Provider;

    private x50.e_2 w2Provider;

    private x50.e_2 w4Provider;

    private x50.e_2 x0Provider;

    private x50.e_2 y0Provider;

    private x50.e_2 purgeOldReservationsWorkerProvider;

    private x50.e_2 y3Provider;

    private x50.e_2 zProvider;

    private x50.e_2 z0Provider;

    private x50.e_2 pushNotificationSyncWorkerProvider;

    private SmsReceiver injectSmsReceiver(SmsReceiver receiver) {
      // Fetches the l3Provider value at injection time and sets it on the receiver through x0_2.a,
      // returning the same receiver instance.
      x0_2.a(receiver, (nw.a_2) l3Provider.get());
      return receiver;
    }

    private UpgradeBroadcastReceiver injectUpgradeBroadcastReceiver(UpgradeBroadcastReceiver receiver) {
      // Four dependencies are fetched from their providers on each injection and applied one at a
      // time; the receiver is returned so the caller gets back the object it passed in.
      d1_2.c(receiver, (JsonCacheSyncer) jsonCacheProvider.get());
      d1_2.b(receiver, (or.b_2) oProvider.get());
      d1_2.d(receiver, (jj.w_2) lProvider.get());
      d1_2.a(receiver, (f90.n0_2) fProvider.get());
      return receiver;
    }

    private os.f_2 createOsF() {
      return new os.f_2((or.b_2) oProvider.get());
    }

    private pr.g_2 createPrG() {
      // The argument order must match the pr.g_2 constructor, and lProvider, oProvider and
      // rProvider are the same providers used by several other factories here.
      return new pr.g_2((kj.f_2) rProvider.get(), (jj.w_2) lProvider.get(), (rm.e_2) providerH0.get(), (or.b_2) oProvider.get());
    }

    private bs.e_2 createBsE() {
      return new bs.e_2((kj.f_2) rProvider.get(), (RegisterDelegateRepository) registerDelegateRepositoryProvider.get(),
          (jj.w_2) lProvider.get(), (pr.d_2) y3Provider.get());
    }

    // Worker factory providers keyed by the worker's class name.
    private Map workerFactoryMap() {
      // The expected size of 7 is only a sizing hint matching the seven entries. A repeated key
      // makes build() throw IllegalArgumentException, and a null provider field makes it throw
      // NullPointerException, so every field listed must be assigned before this runs. Keys must
      // equal the exact fully qualified worker class names for a lookup to find them.
      return ImmutableMap.builderWithExpectedSize(7).put("com.zendeno.profile.dorvelix.sync.AgreementSyncer", agreementSyncerProvider)
          .put("com.zendeno.location.diffsync.LocationDiffSyncer", locationDiffSyncerProvider)
          .put("com.zendeno.tracking.parcelboxsendreturn.PurgeOldReservationsWorker", purgeOldReservationsWorkerProvider)
          .put("com.zendeno.push.worker.PushNotificationSyncWorker", pushNotificationSyncWorkerProvider)
          .put("com.zendeno.tracking.parcelboxsendreturn.ReservationExpiryWorker", reservationExpiryWorkerProvider)
          .put("com.zendeno.obletia.ObletiaAccessDeviationWorker", obletiaAccessDeviationWorkerProvider)
          .put("com.zendeno.obletia.ObletiaAccessEventWorker", obletiaAccessEventWorkerProvider).build();
    }

    private ir.f_2 createIrF() {
      return new ir.f_2((d30.a_2) providerP.get());
    }

    private ir.l_2 createIrL() {
      return new ir.l_2((or.b_2) oProvider.get());
    }

    private ir.n_2 createIrN() {
      return new ir.n_2((qy.d_2) q1Provider.get());
    }

    private ir.t_2 createIrT() {
      return new ir.t_2((or.b_2) oProvider.get());
    }

    private hr.b_2 createHrB() {
      return new hr.b_2((qm.j_2) providerI.get());
    }

    private hr.c_2 createHrC() {
      return new hr.c_2((jj.w_2) lProvider.get());
    }

    private rs.d_2 createRsD() {
      return rs.f_2.a((or.b_2) oProvider.get());
    }

    /**
     * Wraps a newly built DorvelixRepository through es.b_2.a; each call creates a new
     * repository.
     */
    private qs.j_2 dorvelixRepositoryBinding() {
      // dorvelixRepository() runs on each call, so no repository instance is reused between calls.
      return es.b_2.a(dorvelixRepository());
    }

    private DorvelixRepository dorvelixRepository() {
      // Five dependencies are taken from providers in constructor order; a2Provider and b2Provider
      // are used only here.
      return new DorvelixRepository((jj.w_2) lProvider.get(), (qs.h_2) a2Provider.get(),
          (rs.i_2) b2Provider.get(), (or.b_2) oProvider.get(), (kj.f_2) rProvider.get());
    }

    private rs.k_2 createRsK() {
      // rsKDependency() is evaluated on every call, so each rs.k_2 receives its own value from
      // that method.
      return new rs.k_2((f90.n0_2) fProvider.get(), rsKDependency());
    }

    private ca0.z_2.a_2 primaryClientBuilder() {
      // Both client builders receive the same sProvider value and a freshly built interceptor set;
      // they differ only in the static factory used, sk.p_2.a here and u_2.a below.
      return sk.p_2.a((ca0.c_2) sProvider.get(), interceptorSet());
    }

    private ca0.z_2.a_2 secondaryClientBuilder() {
      return u_2.a((ca0.c_2) sProvider.get(), interceptorSet());
    }

    private s00.i_2 createS00I() {
      return new s00.i_2((e5_2) providerN.get());
    }

    private q00.g_2 createQ00G() {
      // Built anew on each call, so every q00.i_2 made by createQ00I gets its own q00.g_2 rather
      // than a shared one.
      return new q00.g_2((f90.n0_2) fProvider.get(), (BusyHoursUseCase) i2Provider.get());
    }

    private q00.i_2 createQ00I() {
      // The third and fourth arguments come from f2Provider and a fresh createQ00G(), and their
      // positions must match the q00.i_2 constructor.
      return new q00.i_2((kj.f_2) rProvider.get(), (jj.w_2) lProvider.get(), (rm.l_2) f2Provider.get(), createQ00G(), (or.b_2) oProvider.get());
    }

    private j10.a_2 createJ10A() {
      return new j10.a_2((e5_2) providerN.get());
    }

    private ku.k_2 createKuK() {
      // Wraps a new j10.a_2 on each call, and both objects depend on the same providerN value.
      return new ku.k_2(createJ10A());
    }

    private Set interceptorSet() {
      // ImmutableSet.of keeps the order t, u, w. It drops duplicates, so if two providers return
      // equal objects the set has two elements instead of three, and it throws
      // NullPointerException if any get() returns null.
      return ImmutableSet.of((ca0.w_2) tProvider.get(), (ca0.w_2) uProvider.get(), (ca0.w_2) wProvider.get());
    }
  }
}
