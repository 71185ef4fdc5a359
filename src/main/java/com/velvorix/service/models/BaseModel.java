/*
 * Splits an API URL around its query: getMethodName returns the text after the first '=', and
 * getUrl the text before the first '?'.
 */
package com.velvorix.service.models;

public class BaseModel{

    public String getMethodName(String apiUrl){
        String method = new String();
        // For "a?m=x" this yields "x"; with no '=' indexOf gives -1, so the whole URL comes back.
        method = apiUrl.substring(apiUrl.indexOf("=")+1,apiUrl.length());
        return method;
    }

    public String getUrl(String apiUrl){
           String[] urlParts =apiUrl.split("\\?");
           return urlParts[0] != null ? urlParts[0] : null;
    }

}
