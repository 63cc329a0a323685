/*
 * Maps an area-code string to a name string resource and a flag drawable. Six codes are listed,
 * and any other code falls back to the same pair as "1876". A null code throws, as switching on a
 * null String does.
 */
package com.meltatec.simsim.country;

import com.meltatec.momshop.R;

public class CountryResourceMapper {

    public static int getNameResource(String areaCode){
        switch (areaCode){
            case "1876":
                return R.string.OM_07_02_05;
            case "1859":
                return R.string.OM_00_01_53;
            case "1877":
                return R.string.OM_00_01_51;
            case "1868":
                return R.string.OM_00_01_52;
            case "1861":
                return R.string.OM_00_01_54;
            case "1878":
                return R.string.OM_00_01_45;
        }
        return R.string.OM_07_02_05;
    }

    /**
     * Uses the same six codes as getNameResource, so each name stays paired with its flag.
     */
    public static int getFlagResource(String areaCode){
        switch (areaCode){
            case "1876":
                return R.drawable.img_sa;
            case "1859":
                return R.drawable.img_kuwait;
            case "1877":
                return R.drawable.img_bahrain;
            case "1868":
                return R.drawable.img_qatar;
            case "1861":
                return R.drawable.img_oman;
            case "1878":
                return R.drawable.img_uae;
        }
        return R.drawable.img_sa;
    }
}
