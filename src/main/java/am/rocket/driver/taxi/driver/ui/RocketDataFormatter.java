/*
 * Turns the order text from the service into display strings. The text may carry a "_st_" marker.
 * The part before the marker is the plain order description, and the part after it is parsed as a
 * JSON object whose "P", "TE", "CTT", "CTV" and "EP" keys drive the payer label, the tips line and
 * the price line. Each public method splits on the marker itself and passes the JSON part to a
 * private extractor, which catches every exception and falls back to an empty or null result.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.taxi.driver.service.rocket.Endpoint;

import java.text.MessageFormat;

import org.json.JSONObject;

public class RocketDataFormatter {
    public static String getCurrentOrderInfoRocketWrapper(String fullTxt) {
        if(fullTxt == null)
            return null;
        // Every "Не указан" is removed unless the text contains "Адрес не указан". One pass then
        // turns each double space into a single space, so three leftover spaces become two.
        if(fullTxt.contains("Не указан") && !fullTxt.contains("Адрес не указан"))
            fullTxt = fullTxt.replace("Не указан", "").replaceAll("  ", " ");
        // split drops trailing empty strings, so "abc_st_" yields one element and the JSON part is
        // skipped. When there are several markers, only the second piece is used.
        if(fullTxt.contains("_st_") && fullTxt.split("_st_").length > 1) {

            String jsonData = fullTxt.split("_st_")[1];

            // For example, "Order A_st_{"P":0,"TE":false}" becomes "Order A", a newline, and the
            // payer label for index 0. No tips line follows, because "TE" is false.
            fullTxt = fullTxt.split("_st_")[0] + "\n" + extractPayer(jsonData);
            String tips = extractTips(jsonData);

            if(!"".equals(tips))
                fullTxt += "\nЧАЕВЫЕ: " + tips;

            String estimatedPrice = extractEstimatedPrice(jsonData);

            if(estimatedPrice != null && !estimatedPrice.isEmpty())
                fullTxt += "\nЦЕНА: " + estimatedPrice;
        }
        return fullTxt;
    }
    public static String getCurrentOrderPayerRocketWrapperTitle(String fullTxt) {
        if(fullTxt == null)
            return null;
        if(fullTxt.contains("_st_") && fullTxt.split("_st_").length > 1) {
            String jsonData = fullTxt.split("_st_")[1];
            return extractPayer(jsonData);
        }
        return "";
    }

    public static String getCurrentOrderPayerRocketWrapperContent(String fullTxt) {
        if(fullTxt == null)
            return null;
        if(fullTxt.contains("Не указан") && !fullTxt.contains("Адрес не указан"))
            fullTxt = fullTxt.replace("Не указан", "").replaceAll("  ", " ");
        if(fullTxt.contains("_st_") && fullTxt.split("_st_").length > 0) {
            return fullTxt.split("_st_")[0];
        }
        return "";
    }

    public static Endpoint.RocketOrderPayer getCurrentOrderPayerRocketWrapper(String fullTxt) {
        if(fullTxt == null)
            return null;
        Endpoint.RocketOrderPayer payer = null;

        if(fullTxt.contains("_st_") && fullTxt.split("_st_").length > 1) {
            try{
                JSONObject obj = new JSONObject(fullTxt.split("_st_")[1]);
                // An index outside the enum or unparsable JSON ends up in the catch, and the
                // method falls back to ME. Text without a marker also returns ME.
                payer  = Endpoint.RocketOrderPayer.values()[obj.getInt("P")];
                return payer;
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return payer != null ? payer : Endpoint.RocketOrderPayer.ME;
    }

    public static String getCurrentOrderTipsRocketWrapper(String fullTxt) {
        if(fullTxt == null)
            return "0";
        if(fullTxt.contains("_st_") && fullTxt.split("_st_").length > 1) {

            String jsonData = fullTxt.split("_st_")[1];
            String tips = extractTips(jsonData);

            if(!"".equals(tips))
                return tips;
            else
                return "0";
        }
        return "0";
    }

    public static String getCurrentOrderEstimatedPriceRocketWrapper(String fullTxt) {
        if(fullTxt == null)
            return "0";
        if(fullTxt.contains("_st_") && fullTxt.split("_st_").length > 1) {

            String jsonData = fullTxt.split("_st_")[1];
            String estimatedPrice = extractEstimatedPrice(jsonData);

            // Returns null when "EP" is absent or null, whereas a missing marker gives "0".
            return estimatedPrice;
        }
        else
            return "0";
    }

    private static String extractPayer(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);

            // "P" is used as an ordinal into RocketOrderPayer.values(). FAMILY and BALANCE both
            // map to the same label.
            Endpoint.RocketOrderPayer payer = Endpoint.RocketOrderPayer.values()[obj.getInt("P")];
            switch (payer) {
                case ME:        return "Наличный заказ".toUpperCase();
                case FAMILY:    return "Оплата с баланса".toUpperCase();
                case CARD:      return "Оплата картой".toUpperCase();
                case BALANCE:   return "Оплата с баланса".toUpperCase();
                case CORPORATION: return "Корпоративный заказ".toUpperCase();
                case ROADSIDE:  return "Заказ с бордюра".toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String extractDriverMessage(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            String driverMsg = obj.getString("DM");
            return driverMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    private static String extractTips(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            // A tips string is produced only when "TE" is true and "CTT" is 1 or 0. With "CTV" 15
            // the result is "15.00", or "15.00 %" when "CTT" is 0, using the default locale's
            // decimal separator. Any other "CTT" value gives "".
            if(obj.getBoolean("TE")){
                if(obj.getInt("CTT") == 1) {
                    return MessageFormat.format("{0,number,.00}", obj.getInt("CTV"));
                }
                else if(obj.getInt("CTT") == 0) {
                    return MessageFormat.format("{0,number,.00} %", obj.getInt("CTV"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String extractEstimatedPrice(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            if(obj.has("EP") && !obj.isNull("EP")){
                String estimatedPrice = obj.getString("EP");
                return estimatedPrice;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
