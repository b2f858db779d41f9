/*
 * Retrofit interface for device commands and queries. Each one is sent as an HTTP GET to the same
 * script, with a fixed switchcmd query value plus its own parameters. Methods return a Call that
 * does nothing until the caller executes or enqueues it. Call<Void> methods discard the body,
 * ResponseBody methods return the raw body for the caller to parse, and the model-typed queries
 * rely on the converter set on the Retrofit instance. Most methods name their target with the ain
 * parameter, and a null String given to a @Query parameter is left out of the URL.
 */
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

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * API for smart home commands and queries, such as changing the name of a device.
 */
public interface ConfigApi {

    /**
     * hue, saturation and duration go out as decimal integers; setUnmappedColor takes the same
     * arguments under a different switchcmd.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=setcolor")
    Call<Void> setColor(@Query("ain") String ain, @Query("hue") int hue, @Query("saturation") int saturation, @Query("duration") int duration);

    @GET("/webservices/homeautoswitch.lua?switchcmd=setname")
    Call<Void> setName(@Query("ain") String ain, @Query("name") String name);

    /**
     * applyTemplate and deleteTemplate address the template by its ain, not by its name.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=applytemplate")
    Call<Void> applyTemplate(@Query("ain") String ain);

    @GET("/webservices/homeautoswitch.lua?switchcmd=setcolortemperature")
    Call<Void> setColorTemperature(@Query("ain") String ain, @Query("temperature") int temperature, @Query("duration") int duration);

    /**
     * Returns the raw body, unlike most setters, so the caller can read the reply text;
     * setSwitchOn has the same shape.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=setswitchoff")
    Call<ResponseBody> setSwitchOff(@Query("ain") String ain);

    @GET("/webservices/homeautoswitch.lua?switchcmd=setlevelpercentage")
    Call<Void> setLevelPercentage(@Query("ain") String ain, @Query("level") int level);

    @GET("/webservices/homeautoswitch.lua?switchcmd=setswitchon")
    Call<ResponseBody> setSwitchOn(@Query("ain") String ain);

    /**
     * onoff is passed through as an int, and nothing here restricts its range.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=setsimpleonoff")
    Call<Void> setSimpleOnOff(@Query("ain") String ain, @Query("onoff") int onoff);

    @GET("/webservices/homeautoswitch.lua?switchcmd=setunmappedcolor")
    Call<Void> setUnmappedColor(@Query("ain") String ain, @Query("hue") int hue, @Query("saturation") int saturation, @Query("duration") int duration);

    /**
     * The map entries become extra query parameters beside name, levelPercentage and temperature.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=addcolorleveltemplate")
    Call<Void> addColorLevelTemplate(@QueryMap Map<String, String> parameters,
                                              @Query("name") String name,
                                              @Query("levelPercentage") int levelPercentage,
                                              @Query("temperature") int temperature);

    @GET("/webservices/homeautoswitch.lua?switchcmd=settriggeractive")
    Call<Void> setTriggerActive(@Query("ain") String ain, @Query("active") int active);

    /**
     * The reply is parsed into ColorDefaults by the configured converter, and the other
     * model-typed queries work the same way.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=getcolordefaults")
    Call<ColorDefaults> getColorDefaults();

    @GET("/webservices/homeautoswitch.lua?switchcmd=getdevicelistinfos")
    Call<SmartHomeList> getDeviceListInfos();

    @GET("/webservices/homeautoswitch.lua?switchcmd=getbasicdevicestats")
    Call<DeviceStatistics> getBasicDeviceStats(@Query("ain") String ain);

    @GET("/webservices/homeautoswitch.lua?switchcmd=startulesubscription")
    Call<Void> startSubscription();

    /**
     * param is sent unchanged under the query name param.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=sethkrtsoll")
    Call<ResponseBody> setHkrTarget(@Query("ain") String ain, @Query("param") int param);

    @GET("/webservices/homeautoswitch.lua?switchcmd=gettriggerlistinfos")
    Call<SmartHomeTriggerList> getTriggerListInfos();

    /**
     * The Java parameter param is sent as endtimestamp, the same query name that setHkrWindowOpen
     * uses.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=sethkrboost")
    Call<ResponseBody> setHkrBoost(@Query("ain") String ain, @Query("endtimestamp") int param);

    /**
     * Uses the same switchcmd as addColorLevelTemplate but sends hue, saturation and colorpreset
     * instead of temperature, with the boolean written as true or false.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=addcolorleveltemplate")
    Call<Void> addFullColorLevelTemplate(@QueryMap Map<String, String> parameters,
                                                  @Query("name") String name,
                                                  @Query("levelPercentage") int levelPercentage,
                                                  @Query("hue") int hue,
                                                  @Query("saturation") int saturation,
                                                  @Query("colorpreset") boolean colorpreset);

    /**
     * target is a free string, and no values are checked here.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=setblind")
    Call<Void> setBlind(@Query("ain") String ain, @Query("target") String target);

    @GET("/webservices/homeautoswitch.lua?switchcmd=gettemplatelistinfos")
    Call<SmartHomeTemplateList> getTemplateListInfos();

    @GET("/webservices/homeautoswitch.lua?switchcmd=sethkrwindowopen")
    Call<ResponseBody> setHkrWindowOpen(@Query("ain") String ain, @Query("endtimestamp") int endtimestamp);

    @GET("/webservices/homeautoswitch.lua?switchcmd=getsubscriptionstate")
    Call<DectDiscoveryState> getSubscriptionState();


    /**
     * getPower and getEnergy return raw bodies and pass the caller's int timestamp as given.
     */
    @GET("/webservices/homeautoswitch.lua?switchcmd=getswitchpower")
    Call<ResponseBody> getPower(@Query("ain") String ain, @Query("timestamp") int timestamp);

    @GET("/webservices/homeautoswitch.lua?switchcmd=getswitchenergy")
    Call<ResponseBody> getEnergy(@Query("ain") String ain, @Query("timestamp") int timestamp);

    @GET("/webservices/homeautoswitch.lua?switchcmd=deletetemplate")
    Call<Void> deleteTemplate(@Query("ain") String ain);
}
