package homeapi;

import de.zalriza.efa.api.models.smarthome.ColorDefaults;
import de.zalriza.efa.api.models.smarthome.DectDiscoveryState;
import de.zalriza.efa.api.models.smarthome.DeviceStatistics;
import de.zalriza.efa.api.models.smarthome.SmartHomeList;
import de.zalriza.efa.api.models.smarthome.SmartHomeTemplateList;
import de.zalriza.efa.api.models.smarthome.SmartHomeTriggerList;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import zt.f_2;
import zt.t_2;
import zt.u_2;

/**
 * API for smart home commands and queries, such as changing the name of a device.
 */
public interface ConfigApi {

    /**
     * Same parameters as setUnmappedColor; only the switchcmd in the path differs, so keep the two
     * lists in step.
     */
    @f_2("/webservices/homeautoswitch.lua?switchcmd=setcolor")
    Call<Void> setColor(@t_2("ain") String ain, @t_2("hue") int hue, @t_2("saturation") int saturation, @t_2("duration") int duration);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setname")
    Call<Void> setName(@t_2("ain") String ain, @t_2("name") String name);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=applytemplate")
    Call<Void> applyTemplate(@t_2("ain") String ain);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setcolortemperature")
    Call<Void> setColorTemperature(@t_2("ain") String ain, @t_2("temperature") int temperature, @t_2("duration") int duration);

    /**
     * Returns the raw ResponseBody instead of Void so callers can read the reply. Callers must
     * close that body, as with setSwitchOn and the hkr setters.
     */
    @f_2("/webservices/homeautoswitch.lua?switchcmd=setswitchoff")
    Call<ResponseBody> setSwitchOff(@t_2("ain") String ain);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setlevelpercentage")
    Call<Void> setLevelPercentage(@t_2("ain") String ain, @t_2("level") int level);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setswitchon")
    Call<ResponseBody> setSwitchOn(@t_2("ain") String ain);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setsimpleonoff")
    Call<Void> setSimpleOnOff(@t_2("ain") String ain, @t_2("onoff") int onoff);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setunmappedcolor")
    Call<Void> setUnmappedColor(@t_2("ain") String ain, @t_2("hue") int hue, @t_2("saturation") int saturation, @t_2("duration") int duration);

    /**
     * Shares its switchcmd with addFullColorLevelTemplate. The two differ only in the values sent
     * after the parameters map.
     */
    @f_2("/webservices/homeautoswitch.lua?switchcmd=addcolorleveltemplate")
    Call<Void> addColorLevelTemplate(@u_2 Map<String, String> parameters,
                                              @t_2("name") String name,
                                              @t_2("levelPercentage") int levelPercentage,
                                              @t_2("temperature") int temperature);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=settriggeractive")
    Call<Void> setTriggerActive(@t_2("ain") String ain, @t_2("active") int active);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=getcolordefaults")
    Call<ColorDefaults> getColorDefaults();

    @f_2("/webservices/homeautoswitch.lua?switchcmd=getdevicelistinfos")
    Call<SmartHomeList> getDeviceListInfos();

    @f_2("/webservices/homeautoswitch.lua?switchcmd=getbasicdevicestats")
    Call<DeviceStatistics> getBasicDeviceStats(@t_2("ain") String ain);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=startulesubscription")
    Call<Void> startSubscription();

    /**
     * The Java argument and the sent name are both param. The value is passed through unchanged.
     */
    @f_2("/webservices/homeautoswitch.lua?switchcmd=sethkrtsoll")
    Call<ResponseBody> setHkrTarget(@t_2("ain") String ain, @t_2("param") int param);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=gettriggerlistinfos")
    Call<SmartHomeTriggerList> getTriggerListInfos();

    /**
     * The Java name is param, but the value goes out under the name endtimestamp, like the one in
     * setHkrWindowOpen.
     */
    @f_2("/webservices/homeautoswitch.lua?switchcmd=sethkrboost")
    Call<ResponseBody> setHkrBoost(@t_2("ain") String ain, @t_2("endtimestamp") int param);

    /**
     * Same path as addColorLevelTemplate. This one sends hue, saturation and colorpreset instead
     * of temperature.
     */
    @f_2("/webservices/homeautoswitch.lua?switchcmd=addcolorleveltemplate")
    Call<Void> addFullColorLevelTemplate(@u_2 Map<String, String> parameters,
                                                  @t_2("name") String name,
                                                  @t_2("levelPercentage") int levelPercentage,
                                                  @t_2("hue") int hue,
                                                  @t_2("saturation") int saturation,
                                                  @t_2("colorpreset") boolean colorpreset);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=setblind")
    Call<Void> setBlind(@t_2("ain") String ain, @t_2("target") String target);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=gettemplatelistinfos")
    Call<SmartHomeTemplateList> getTemplateListInfos();

    @f_2("/webservices/homeautoswitch.lua?switchcmd=sethkrwindowopen")
    Call<ResponseBody> setHkrWindowOpen(@t_2("ain") String ain, @t_2("endtimestamp") int endtimestamp);

    @f_2("/webservices/homeautoswitch.lua?switchcmd=getsubscriptionstate")
    Call<DectDiscoveryState> getSubscriptionState();

}
