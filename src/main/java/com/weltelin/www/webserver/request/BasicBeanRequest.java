/*
 * Sends a request through NoHttp's RestRequest and turns each response body into a BasicBean.
 * parseResponse is the RestRequest hook, and it passes the headers and raw bytes to
 * parseBasicBean. The method is POST unless the two-argument constructor is used.
 */
package com.weltelin.www.webserver.request;

import com.weltelin.www.servermodels.BasicBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class BasicBeanRequest extends RestRequest {

    public BasicBeanRequest(String url) {
        super(url, RequestMethod.POST);
    }

    public BasicBeanRequest(String url, RequestMethod method) {
        super(url, method);
    }

    public BasicBean parseBasicBean(Headers responseHeaders, byte[] responseBody) {
        String json = StringRequest.parseResponseString(responseHeaders, responseBody);
        BasicBean basicBean = null;
        try {
            Gson gson = new Gson();
            basicBean = gson.fromJson(json, BasicBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            basicBean = new BasicBean();
        }
        return basicBean;
    }

    @Override
    public Object parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseBasicBean(responseHeaders, responseBody);
    }
}
