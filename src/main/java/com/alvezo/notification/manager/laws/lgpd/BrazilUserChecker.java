/*
 * Decides whether to treat the device user as being in Brazil by trying three sources in order:
 * the SIM country code, the network country code on non-CDMA radios, and the default time zone ID.
 * The first source that gives a usable answer returns at once, true or false. Only when all three
 * are inconclusive does the betterBeSafe flag decide.
 */
package com.alvezo.notification.manager.laws.lgpd;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.TimeZone;

public class BrazilUserChecker {

    public static boolean isBrazilUser(Context context){
        String tag = "BR checker";
        // Starts true, so a failed SIM lookup ends in true unless a later step decides. That
        // includes a missing telephony service, because the null service causes a caught
        // exception.
        boolean betterBeSafe = true;
        //check SIM
        //if locale != null && locale == "BR" return true
        try{
            TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            String locale = telephonyManager.getSimCountryIso();
            if(locale != null){
                // Only a two-letter code is conclusive. "br" in any case returns true, and any
                // other two-letter code, such as "us", returns false without checking the network
                // or the time zone.
                if(locale.length() == 2){
                    locale = locale.toUpperCase();
                    Log.v(tag, "Compare: '" + locale + "'");
                    if("BR".equalsIgnoreCase(locale)){
                        //we know it's from Brazil
                        Log.v(tag, "is BR User (sim)");
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    // A code that is not two letters clears the fallback, so the result is false
                    // unless a later step matches or throws.
                    betterBeSafe = false;
                }
            }else{
                betterBeSafe = false;
            }
        }catch (Exception e){
            betterBeSafe = true;
        }

        //get phone type
        //if phone is gsm, check NETWORK
        //if locale != null && locale == "BR" return true
        try{
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            if(phoneType != TelephonyManager.PHONE_TYPE_CDMA && phoneType != TelephonyManager.PHONE_TYPE_NONE){
                String locale = telephonyManager.getNetworkCountryIso();
                if(locale != null){
                    // A network code that is not two letters falls through to the time zone check
                    // and leaves the flag as it is.
                    if(locale.length() == 2){
                        //if length == 2
                        locale = locale.toUpperCase();
                        Log.v(tag, "Compare: " + locale);
                        if("BR".equalsIgnoreCase(locale)){
                            //we know it's from Brazil
                            //apply GDPR
                            Log.v(tag, "is BR User (network)");
                            return true;
                        }else{
                            return false;
                        }
                    }
                }
            }
        }catch (Exception e){
            betterBeSafe = true;
        }

        //check time zone
        //get zone
        //if length >= 10...
        try{
            TimeZone timeZone = TimeZone.getDefault();
            String zone = timeZone.getID().toLowerCase();
            Log.v(tag, "Compare: " + zone);
            // An ID of 10 or more characters that contains "america" and one of the listed
            // Brazilian city names returns true. Every other long ID, for example "europe/london",
            // returns false.
            if(zone.length() >= 10){
                if(zone.contains("america")){
                    if(zone.contains("rio_branco") || zone.contains("cuiaba") || zone.contains("manaus") || zone.contains("bahia") || zone.contains("sao_paulo") || zone.contains("noronha")
                            || zone.contains("araguaina") || zone.contains("belem") || zone.contains("boa_vista") || zone.contains("campo_grande")
                            || zone.contains("eirunepe") || zone.contains("fortaleza") || zone.contains("maceio") || zone.contains("porto_acre")
                            || zone.contains("porto_velho") || zone.contains("recife") || zone.contains("santarem")){
                        //is brazil
                        //apply GDPR
                        Log.v(tag, "is BR User (time)");
                        return true;
                    }
                }
                return false;
            }else{
                Log.v(tag, "checking BR time zone in UTC");
                // In the Etc naming scheme the sign is inverted, so Etc/GMT+3 is three hours
                // behind UTC, and these four IDs cover UTC-5 to UTC-2. A short ID that matches
                // none of them, such as "utc", falls through to the flag.
                if(zone.contains("etc/gmt+5") || zone.contains("etc/gmt+4") || zone.contains("etc/gmt+3") || zone.contains("etc/gmt+2")){
                    return true;
                }
            }
        }catch (Exception e){
            //some error occurred, so, let's err on the side of caution
            betterBeSafe = true;
        }

        // The flag is false here only if the SIM step cleared it and no later step threw.
        if(betterBeSafe){
            Log.v(tag, "is BR User (err)");
            return true;
        }

        //if all fail
        //is not brazil user
        return false;
    }
}
