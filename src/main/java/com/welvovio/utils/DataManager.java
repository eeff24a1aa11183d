package com.welvovio.utils;

import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.LoginModelCopy;

/**
 * Values shared between screens while the app runs: the last location fix, the registration data
 * being filled in, and the job a customer searches maids for.
 */
public class DataManager {

    private static DataManager instance;

    private boolean latLang;
    private double lat;
    private double lang;
    private LoginModelCopy.Data loginModl;
    private HomeMaidModel.Datum descrption;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** True once a location fix has been stored with setLat/setLang. */
    public boolean isLatLang() {
        return latLang;
    }

    public void setLatLang(boolean latLang) {
        this.latLang = latLang;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLang() {
        return lang;
    }

    public void setLang(double lang) {
        this.lang = lang;
    }

    /** The registration data set by the registration screen; an empty one if none was set. */
    public LoginModelCopy.Data getLoginModl() {
        if (loginModl == null) {
            loginModl = new LoginModelCopy.Data();
        }
        return loginModl;
    }

    public void setLoginModl(LoginModelCopy.Data loginModl) {
        this.loginModl = loginModl;
    }

    public HomeMaidModel.Datum getDescrption() {
        return descrption;
    }

    public void setDescrption(HomeMaidModel.Datum descrption) {
        this.descrption = descrption;
    }
}
