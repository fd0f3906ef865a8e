/*
 * Gives each icon a fixed public name by copying the matching id out of R.drawable; R is not
 * imported, so it is the R class of this same package. The class is abstract and declares only
 * static fields, so it cannot be instantiated directly and callers read the ids straight off the
 * class. Every field is kept in name order: the ic_card_ ids first, then the ic_flag_ ids, then
 * the payment icons. Each value is read when the class is initialized and holds whatever id
 * R.drawable assigns to the drawable of the same name.
 */
package app.core;

/**
 * Drawable resource ids of the flag, card and payment icons used by the country, language and
 * payment card tables.
 */
public abstract class IconResources {
    /**
     * Each line ties a field to the drawable file with the same name: renaming or deleting that
     * drawable removes its R.drawable field and this class stops compiling, so a resource rename
     * means changing the right-hand side here, while the left-hand name is the one other code
     * uses.
     */
    public static final int ic_card_dankort = R.drawable.ic_card_dankort;

    /**
     * Whether this is a constant expression, usable as a switch case label, depends on
     * R.drawable.ic_card_general itself being a constant; a static final field copied from a
     * non-constant field is not one.
     */
    public static final int ic_card_general = R.drawable.ic_card_general;

    public static final int ic_card_jcb = R.drawable.ic_card_jcb;

    public static final int ic_card_maestro = R.drawable.ic_card_maestro;

    public static final int ic_card_mastercard = R.drawable.ic_card_mastercard;

    public static final int ic_card_visa = R.drawable.ic_card_visa;

    /**
     * From here the flag fields are named ic_flag_ plus a lower-case two-letter suffix, with four
     * exceptions spelled out as full words (ic_flag_denmark, ic_flag_finland, ic_flag_norway,
     * ic_flag_sweden); a name assembled as ic_flag_ plus two letters can never match any of those
     * four.
     */
    public static final int ic_flag_ad = R.drawable.ic_flag_ad;

    public static final int ic_flag_ae = R.drawable.ic_flag_ae;

    public static final int ic_flag_af = R.drawable.ic_flag_af;

    public static final int ic_flag_ag = R.drawable.ic_flag_ag;

    public static final int ic_flag_ai = R.drawable.ic_flag_ai;

    public static final int ic_flag_al = R.drawable.ic_flag_al;

    public static final int ic_flag_am = R.drawable.ic_flag_am;

    public static final int ic_flag_ao = R.drawable.ic_flag_ao;

    public static final int ic_flag_ar = R.drawable.ic_flag_ar;

    public static final int ic_flag_as = R.drawable.ic_flag_as;

    public static final int ic_flag_at = R.drawable.ic_flag_at;

    public static final int ic_flag_au = R.drawable.ic_flag_au;

    public static final int ic_flag_aw = R.drawable.ic_flag_aw;

    public static final int ic_flag_ax = R.drawable.ic_flag_ax;

    public static final int ic_flag_az = R.drawable.ic_flag_az;

    public static final int ic_flag_ba = R.drawable.ic_flag_ba;

    public static final int ic_flag_bb = R.drawable.ic_flag_bb;

    public static final int ic_flag_bd = R.drawable.ic_flag_bd;

    public static final int ic_flag_be = R.drawable.ic_flag_be;

    public static final int ic_flag_bf = R.drawable.ic_flag_bf;

    public static final int ic_flag_bg = R.drawable.ic_flag_bg;

    public static final int ic_flag_bh = R.drawable.ic_flag_bh;

    public static final int ic_flag_bi = R.drawable.ic_flag_bi;

    public static final int ic_flag_bj = R.drawable.ic_flag_bj;

    public static final int ic_flag_bm = R.drawable.ic_flag_bm;

    public static final int ic_flag_bn = R.drawable.ic_flag_bn;

    public static final int ic_flag_bo = R.drawable.ic_flag_bo;

    public static final int ic_flag_br = R.drawable.ic_flag_br;

    public static final int ic_flag_bs = R.drawable.ic_flag_bs;

    public static final int ic_flag_bt = R.drawable.ic_flag_bt;

    public static final int ic_flag_bw = R.drawable.ic_flag_bw;

    public static final int ic_flag_by = R.drawable.ic_flag_by;

    public static final int ic_flag_bz = R.drawable.ic_flag_bz;

    public static final int ic_flag_ca = R.drawable.ic_flag_ca;

    public static final int ic_flag_cd = R.drawable.ic_flag_cd;

    public static final int ic_flag_cf = R.drawable.ic_flag_cf;

    public static final int ic_flag_cg = R.drawable.ic_flag_cg;

    public static final int ic_flag_ch = R.drawable.ic_flag_ch;

    public static final int ic_flag_ci = R.drawable.ic_flag_ci;

    public static final int ic_flag_ck = R.drawable.ic_flag_ck;

    public static final int ic_flag_cl = R.drawable.ic_flag_cl;

    public static final int ic_flag_cm = R.drawable.ic_flag_cm;

    public static final int ic_flag_cn = R.drawable.ic_flag_cn;

    public static final int ic_flag_co = R.drawable.ic_flag_co;

    public static final int ic_flag_cr = R.drawable.ic_flag_cr;

    public static final int ic_flag_cu = R.drawable.ic_flag_cu;

    public static final int ic_flag_cv = R.drawable.ic_flag_cv;

    public static final int ic_flag_cw = R.drawable.ic_flag_cw;

    public static final int ic_flag_cy = R.drawable.ic_flag_cy;

    public static final int ic_flag_cz = R.drawable.ic_flag_cz;

    public static final int ic_flag_de = R.drawable.ic_flag_de;

    /**
     * Comes right after ic_flag_de because a name sorts after its own prefix; when adding flags,
     * compare whole names, not only the first two letters of the suffix.
     */
    public static final int ic_flag_denmark = R.drawable.ic_flag_denmark;

    public static final int ic_flag_dj = R.drawable.ic_flag_dj;

    public static final int ic_flag_dm = R.drawable.ic_flag_dm;

    public static final int ic_flag_do = R.drawable.ic_flag_do;

    public static final int ic_flag_dz = R.drawable.ic_flag_dz;

    public static final int ic_flag_ec = R.drawable.ic_flag_ec;

    public static final int ic_flag_ee = R.drawable.ic_flag_ee;

    public static final int ic_flag_eg = R.drawable.ic_flag_eg;

    public static final int ic_flag_er = R.drawable.ic_flag_er;

    public static final int ic_flag_es = R.drawable.ic_flag_es;

    public static final int ic_flag_et = R.drawable.ic_flag_et;

    /**
     * A full-word name like ic_flag_denmark; it lands before ic_flag_fj because i sorts before j,
     * so the full-word flags are scattered through the list rather than grouped together.
     */
    public static final int ic_flag_finland = R.drawable.ic_flag_finland;

    public static final int ic_flag_fj = R.drawable.ic_flag_fj;

    public static final int ic_flag_fk = R.drawable.ic_flag_fk;

    public static final int ic_flag_fm = R.drawable.ic_flag_fm;

    public static final int ic_flag_fo = R.drawable.ic_flag_fo;

    public static final int ic_flag_fr = R.drawable.ic_flag_fr;

    public static final int ic_flag_ga = R.drawable.ic_flag_ga;

    /**
     * ic_flag_gb and ic_flag_uk are two separate fields, each copying its own drawable of the same
     * name; replacing one drawable leaves the icon behind the other field unchanged.
     */
    public static final int ic_flag_gb = R.drawable.ic_flag_gb;

    public static final int ic_flag_gd = R.drawable.ic_flag_gd;

    public static final int ic_flag_ge = R.drawable.ic_flag_ge;

    public static final int ic_flag_gf = R.drawable.ic_flag_gf;

    public static final int ic_flag_gg = R.drawable.ic_flag_gg;

    public static final int ic_flag_gh = R.drawable.ic_flag_gh;

    public static final int ic_flag_gi = R.drawable.ic_flag_gi;

    public static final int ic_flag_gl = R.drawable.ic_flag_gl;

    public static final int ic_flag_gm = R.drawable.ic_flag_gm;

    public static final int ic_flag_gn = R.drawable.ic_flag_gn;

    public static final int ic_flag_gp = R.drawable.ic_flag_gp;

    public static final int ic_flag_gq = R.drawable.ic_flag_gq;

    public static final int ic_flag_gr = R.drawable.ic_flag_gr;

    public static final int ic_flag_gt = R.drawable.ic_flag_gt;

    public static final int ic_flag_gu = R.drawable.ic_flag_gu;

    public static final int ic_flag_gw = R.drawable.ic_flag_gw;

    public static final int ic_flag_gy = R.drawable.ic_flag_gy;

    public static final int ic_flag_hk = R.drawable.ic_flag_hk;

    public static final int ic_flag_hn = R.drawable.ic_flag_hn;

    public static final int ic_flag_hr = R.drawable.ic_flag_hr;

    public static final int ic_flag_ht = R.drawable.ic_flag_ht;

    public static final int ic_flag_hu = R.drawable.ic_flag_hu;

    public static final int ic_flag_id = R.drawable.ic_flag_id;

    public static final int ic_flag_ie = R.drawable.ic_flag_ie;

    public static final int ic_flag_il = R.drawable.ic_flag_il;

    public static final int ic_flag_im = R.drawable.ic_flag_im;

    public static final int ic_flag_in = R.drawable.ic_flag_in;

    public static final int ic_flag_iq = R.drawable.ic_flag_iq;

    public static final int ic_flag_ir = R.drawable.ic_flag_ir;

    public static final int ic_flag_is = R.drawable.ic_flag_is;

    public static final int ic_flag_it = R.drawable.ic_flag_it;

    public static final int ic_flag_je = R.drawable.ic_flag_je;

    public static final int ic_flag_jm = R.drawable.ic_flag_jm;

    public static final int ic_flag_jo = R.drawable.ic_flag_jo;

    public static final int ic_flag_jp = R.drawable.ic_flag_jp;

    public static final int ic_flag_ke = R.drawable.ic_flag_ke;

    public static final int ic_flag_kg = R.drawable.ic_flag_kg;

    public static final int ic_flag_kh = R.drawable.ic_flag_kh;

    public static final int ic_flag_ki = R.drawable.ic_flag_ki;

    public static final int ic_flag_km = R.drawable.ic_flag_km;

    public static final int ic_flag_kn = R.drawable.ic_flag_kn;

    public static final int ic_flag_kp = R.drawable.ic_flag_kp;

    public static final int ic_flag_kr = R.drawable.ic_flag_kr;

    public static final int ic_flag_kw = R.drawable.ic_flag_kw;

    public static final int ic_flag_ky = R.drawable.ic_flag_ky;

    public static final int ic_flag_kz = R.drawable.ic_flag_kz;

    public static final int ic_flag_la = R.drawable.ic_flag_la;

    public static final int ic_flag_lb = R.drawable.ic_flag_lb;

    public static final int ic_flag_lc = R.drawable.ic_flag_lc;

    public static final int ic_flag_li = R.drawable.ic_flag_li;

    public static final int ic_flag_lk = R.drawable.ic_flag_lk;

    public static final int ic_flag_lr = R.drawable.ic_flag_lr;

    public static final int ic_flag_ls = R.drawable.ic_flag_ls;

    public static final int ic_flag_lt = R.drawable.ic_flag_lt;

    public static final int ic_flag_lu = R.drawable.ic_flag_lu;

    public static final int ic_flag_lv = R.drawable.ic_flag_lv;

    public static final int ic_flag_ly = R.drawable.ic_flag_ly;

    public static final int ic_flag_ma = R.drawable.ic_flag_ma;

    public static final int ic_flag_mc = R.drawable.ic_flag_mc;

    public static final int ic_flag_md = R.drawable.ic_flag_md;

    public static final int ic_flag_me = R.drawable.ic_flag_me;

    public static final int ic_flag_mg = R.drawable.ic_flag_mg;

    public static final int ic_flag_mk = R.drawable.ic_flag_mk;

    public static final int ic_flag_ml = R.drawable.ic_flag_ml;

    public static final int ic_flag_mm = R.drawable.ic_flag_mm;

    public static final int ic_flag_mn = R.drawable.ic_flag_mn;

    public static final int ic_flag_mo = R.drawable.ic_flag_mo;

    public static final int ic_flag_mq = R.drawable.ic_flag_mq;

    public static final int ic_flag_mr = R.drawable.ic_flag_mr;

    public static final int ic_flag_ms = R.drawable.ic_flag_ms;

    public static final int ic_flag_mt = R.drawable.ic_flag_mt;

    public static final int ic_flag_mu = R.drawable.ic_flag_mu;

    public static final int ic_flag_mv = R.drawable.ic_flag_mv;

    public static final int ic_flag_mw = R.drawable.ic_flag_mw;

    public static final int ic_flag_mx = R.drawable.ic_flag_mx;

    public static final int ic_flag_my = R.drawable.ic_flag_my;

    public static final int ic_flag_mz = R.drawable.ic_flag_mz;

    public static final int ic_flag_na = R.drawable.ic_flag_na;

    public static final int ic_flag_nc = R.drawable.ic_flag_nc;

    public static final int ic_flag_ne = R.drawable.ic_flag_ne;

    public static final int ic_flag_ng = R.drawable.ic_flag_ng;

    public static final int ic_flag_ni = R.drawable.ic_flag_ni;

    public static final int ic_flag_nl = R.drawable.ic_flag_nl;

    /**
     * Placed between ic_flag_nl and ic_flag_np by its first letters; searching the list by
     * two-letter suffix alone will not show it.
     */
    public static final int ic_flag_norway = R.drawable.ic_flag_norway;

    public static final int ic_flag_np = R.drawable.ic_flag_np;

    public static final int ic_flag_nr = R.drawable.ic_flag_nr;

    public static final int ic_flag_nz = R.drawable.ic_flag_nz;

    public static final int ic_flag_om = R.drawable.ic_flag_om;

    public static final int ic_flag_pa = R.drawable.ic_flag_pa;

    public static final int ic_flag_pe = R.drawable.ic_flag_pe;

    public static final int ic_flag_pf = R.drawable.ic_flag_pf;

    public static final int ic_flag_pg = R.drawable.ic_flag_pg;

    public static final int ic_flag_ph = R.drawable.ic_flag_ph;

    public static final int ic_flag_pk = R.drawable.ic_flag_pk;

    public static final int ic_flag_pl = R.drawable.ic_flag_pl;

    public static final int ic_flag_pm = R.drawable.ic_flag_pm;

    public static final int ic_flag_pn = R.drawable.ic_flag_pn;

    public static final int ic_flag_pr = R.drawable.ic_flag_pr;

    public static final int ic_flag_ps = R.drawable.ic_flag_ps;

    public static final int ic_flag_pt = R.drawable.ic_flag_pt;

    public static final int ic_flag_pw = R.drawable.ic_flag_pw;

    public static final int ic_flag_py = R.drawable.ic_flag_py;

    public static final int ic_flag_qa = R.drawable.ic_flag_qa;

    public static final int ic_flag_re = R.drawable.ic_flag_re;

    public static final int ic_flag_ro = R.drawable.ic_flag_ro;

    public static final int ic_flag_rs = R.drawable.ic_flag_rs;

    public static final int ic_flag_ru = R.drawable.ic_flag_ru;

    public static final int ic_flag_rw = R.drawable.ic_flag_rw;

    public static final int ic_flag_sa = R.drawable.ic_flag_sa;

    public static final int ic_flag_sb = R.drawable.ic_flag_sb;

    public static final int ic_flag_sc = R.drawable.ic_flag_sc;

    public static final int ic_flag_sd = R.drawable.ic_flag_sd;

    public static final int ic_flag_sg = R.drawable.ic_flag_sg;

    public static final int ic_flag_sh = R.drawable.ic_flag_sh;

    public static final int ic_flag_si = R.drawable.ic_flag_si;

    public static final int ic_flag_sk = R.drawable.ic_flag_sk;

    public static final int ic_flag_sl = R.drawable.ic_flag_sl;

    public static final int ic_flag_sm = R.drawable.ic_flag_sm;

    public static final int ic_flag_sn = R.drawable.ic_flag_sn;

    public static final int ic_flag_so = R.drawable.ic_flag_so;

    public static final int ic_flag_sr = R.drawable.ic_flag_sr;

    public static final int ic_flag_ss = R.drawable.ic_flag_ss;

    public static final int ic_flag_st = R.drawable.ic_flag_st;

    public static final int ic_flag_sv = R.drawable.ic_flag_sv;

    /**
     * The last full-word flag; it sits between ic_flag_sv and ic_flag_sy by name, like the other
     * three exceptions.
     */
    public static final int ic_flag_sweden = R.drawable.ic_flag_sweden;

    public static final int ic_flag_sy = R.drawable.ic_flag_sy;

    public static final int ic_flag_sz = R.drawable.ic_flag_sz;

    public static final int ic_flag_tc = R.drawable.ic_flag_tc;

    public static final int ic_flag_td = R.drawable.ic_flag_td;

    public static final int ic_flag_tg = R.drawable.ic_flag_tg;

    public static final int ic_flag_th = R.drawable.ic_flag_th;

    public static final int ic_flag_tj = R.drawable.ic_flag_tj;

    public static final int ic_flag_tl = R.drawable.ic_flag_tl;

    public static final int ic_flag_tm = R.drawable.ic_flag_tm;

    public static final int ic_flag_tn = R.drawable.ic_flag_tn;

    public static final int ic_flag_to = R.drawable.ic_flag_to;

    public static final int ic_flag_tr = R.drawable.ic_flag_tr;

    public static final int ic_flag_tt = R.drawable.ic_flag_tt;

    public static final int ic_flag_tv = R.drawable.ic_flag_tv;

    public static final int ic_flag_tw = R.drawable.ic_flag_tw;

    public static final int ic_flag_tz = R.drawable.ic_flag_tz;

    public static final int ic_flag_ua = R.drawable.ic_flag_ua;

    public static final int ic_flag_ug = R.drawable.ic_flag_ug;

    /**
     * The other half of the pair with ic_flag_gb; removing either field takes away a name other
     * code may reference, even though the other one stays.
     */
    public static final int ic_flag_uk = R.drawable.ic_flag_uk;

    public static final int ic_flag_us = R.drawable.ic_flag_us;

    public static final int ic_flag_uy = R.drawable.ic_flag_uy;

    public static final int ic_flag_uz = R.drawable.ic_flag_uz;

    public static final int ic_flag_va = R.drawable.ic_flag_va;

    public static final int ic_flag_vc = R.drawable.ic_flag_vc;

    public static final int ic_flag_ve = R.drawable.ic_flag_ve;

    public static final int ic_flag_vg = R.drawable.ic_flag_vg;

    public static final int ic_flag_vn = R.drawable.ic_flag_vn;

    public static final int ic_flag_vu = R.drawable.ic_flag_vu;

    public static final int ic_flag_ws = R.drawable.ic_flag_ws;

    public static final int ic_flag_xk = R.drawable.ic_flag_xk;

    public static final int ic_flag_ye = R.drawable.ic_flag_ye;

    public static final int ic_flag_za = R.drawable.ic_flag_za;

    public static final int ic_flag_zm = R.drawable.ic_flag_zm;

    /**
     * The last flag field; any flag added later still goes above the payment icons, because every
     * ic_flag_ name sorts ahead of ic_google_pay.
     */
    public static final int ic_flag_zw = R.drawable.ic_flag_zw;

    /**
     * The payment icons carry neither the ic_card_ nor the ic_flag_ prefix, so a search by either
     * prefix misses them; they sit after the flags only because of name order.
     */
    public static final int ic_google_pay = R.drawable.ic_google_pay;

    public static final int ic_mobile_pay = R.drawable.ic_mobile_pay;

    /**
     * Like every field here it is public static final, so Java callers read it as
     * IconResources.ic_swish and Kotlin callers see the same static field.
     */
    public static final int ic_swish = R.drawable.ic_swish;
}
