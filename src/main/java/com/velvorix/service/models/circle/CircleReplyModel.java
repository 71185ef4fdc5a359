/*
 * Builds the comment reply request on its own: a Volley POST to API_REPLY_COMMENT whose reply is
 * parsed into ContentDetailResponseEntity, following the same steps as attemptCircleReply in
 * CircleModel.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.ContentDetailResponseEntity;
import com.velvorix.service.entities.request.ConvenienceReplyRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class CircleReplyModel
    extends BaseModel
{
  /**
   * 精彩详情评论回复
   */
  public Request attemptCircleReply(final Context context, final ConvenienceReplyRequestEntity requestEntity, GSonRequest.Callback<ContentDetailResponseEntity> callback)
  {

    final String fullUrl = API.circle.API_REPLY_COMMENT;
    // The returned request is not queued here; the caller must submit it for anything to be sent.
    return new GSonRequest<ContentDetailResponseEntity>(Request.Method.POST, fullUrl, ContentDetailResponseEntity.class, callback) {
      @Override
      protected Map<String, String> getParams() throws com.android.volley.AuthFailureError
      {
        // Built inside getParams, so the reply entity is read only when Volley encodes the body
        // and not when this method returns.
        RequestParamsWrapper<ConvenienceReplyRequestEntity> params = new RequestParamsWrapper<ConvenienceReplyRequestEntity>(context, requestEntity);
        Map<String, String> map = params.getRequestParams(CircleReplyModel.this.getMethodName(fullUrl));
        Log.d("Request Params", map.toString());
        return map;
      }
    };
  }
}
