/*
 * Holds int ids for raw resources as named constants, read as for example R$raw.anim_battery. The
 * private constructor keeps the class from being instantiated. Each field is a static final int
 * set at its declaration, which makes it a compile-time constant that the compiler copies into
 * calling code. A changed value here therefore reaches callers only once they are recompiled.
 */
package de.zalriza.android.adc.wizard;

public final class R$raw {

    private R$raw() {
    }

    /**
     * Opens 31 anim_ entries whose ids rise by one in declaration order, so each one equals this
     * value plus its position. For example, anim_battery, the second entry, is one higher.
     */
    public static final int anim_activate_mesh = 2131820544;

    public static final int anim_battery = 2131820545;

    public static final int anim_boost = 2131820546;

    public static final int anim_change_app = 2131820547;

    public static final int anim_checkmark_simple = 2131820548;

    public static final int anim_device_pulse = 2131820549;

    public static final int anim_diagnose = 2131820550;

    public static final int anim_eye = 2131820551;

    public static final int anim_fd350_distance = 2131820552;

    public static final int anim_fixed_house_wiring = 2131820553;

    public static final int anim_fritznotiz_scan = 2131820554;

    public static final int anim_fst303_press = 2131820555;

    public static final int anim_info_circle = 2131820556;

    public static final int anim_process_qr_code_scan = 2131820557;

    public static final int anim_progress_circular = 2131820558;

    /**
     * The widths 248, 310 and 496 recur across four name variants: plain, nocountry,
     * nocountry_notelephony and notelephony. Each id is one above the previous.
     */
    public static final int anim_progressbar_248w = 2131820559;

    public static final int anim_progressbar_310w = 2131820560;

    public static final int anim_progressbar_496w = 2131820561;

    public static final int anim_progressbar_nocountry_248w = 2131820562;

    public static final int anim_progressbar_nocountry_310w = 2131820563;

    public static final int anim_progressbar_nocountry_496w = 2131820564;

    public static final int anim_progressbar_nocountry_notelephony_248w = 2131820565;

    public static final int anim_progressbar_nocountry_notelephony_310w = 2131820566;

    public static final int anim_progressbar_nocountry_notelephony_496w = 2131820567;

    public static final int anim_progressbar_notelephony_248w = 2131820568;

    public static final int anim_progressbar_notelephony_310w = 2131820569;

    public static final int anim_progressbar_notelephony_496w = 2131820570;

    public static final int anim_save_settings = 2131820571;

    public static final int anim_smiley_happy = 2131820572;

    public static final int anim_state_indicators_combined = 2131820573;

    /**
     * This is the last anim_ entry. The next id in the class, on progressbar_2steps_248width, is
     * five higher, so 2131820575 to 2131820578 are not declared here.
     */
    public static final int anim_window_door_sensor = 2131820574;

    /**
     * The progressbar_ ids run through step counts 2 to 9, each with widths 248, 304 and 410. The
     * entry for n steps at width position w (0 to 2) is 2131820579 + 3(n-2) + w; for 9 steps at
     * 410 this gives 2131820579 + 21 + 2 = 2131820602.
     */
    public static final int progressbar_2steps_248width = 2131820579;

    public static final int progressbar_2steps_304width = 2131820580;

    public static final int progressbar_2steps_410width = 2131820581;

    public static final int progressbar_3steps_248width = 2131820582;

    public static final int progressbar_3steps_304width = 2131820583;

    public static final int progressbar_3steps_410width = 2131820584;

    public static final int progressbar_4steps_248width = 2131820585;

    public static final int progressbar_4steps_304width = 2131820586;

    public static final int progressbar_4steps_410width = 2131820587;

    public static final int progressbar_5steps_248width = 2131820588;

    public static final int progressbar_5steps_304width = 2131820589;

    public static final int progressbar_5steps_410width = 2131820590;

    public static final int progressbar_6steps_248width = 2131820591;

    public static final int progressbar_6steps_304width = 2131820592;

    public static final int progressbar_6steps_410width = 2131820593;

    public static final int progressbar_7steps_248width = 2131820594;

    public static final int progressbar_7steps_304width = 2131820595;

    public static final int progressbar_7steps_410width = 2131820596;

    public static final int progressbar_8steps_248width = 2131820597;

    public static final int progressbar_8steps_304width = 2131820598;

    public static final int progressbar_8steps_410width = 2131820599;

    public static final int progressbar_9steps_248width = 2131820600;

    public static final int progressbar_9steps_304width = 2131820601;

    /**
     * Highest id here; the 24 progressbar_ entries span 2131820579 to 2131820602.
     */
    public static final int progressbar_9steps_410width = 2131820602;
}
