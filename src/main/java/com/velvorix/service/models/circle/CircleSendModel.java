/*
 * Builds the publish-comment request on its own: a Volley POST to API_PUBLISH_COMMENT parsed into
 * ContentDetailResponseEntity, with the same steps as attemptCircleSend in CircleModel.
 */
package com.velvorix.service.models.circle;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.velvorix.service.api.API;
import com.velvorix.service.entities.ContentDetailResponseEntity;
import com.velvorix.service.entities.request.CircleSendRequestEntity;
import com.velvorix.service.models.BaseModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.RequestParamsWrapper;

import java.util.Map;

public class CircleSendModel
    extends BaseModel
{
  /**
   * 发表评论
   */
  public Request attemptCircleSend(final Context context, final CircleSendRequestEntity requestEntity, GSonRequest.Callback<ContentDetailResponseEntity> callback)
  {

    final String fullUrl = API.circle.API_PUBLISH_COMMENT;
    // Only built and returned; nothing happens until the caller adds it to a Volley queue.
    return new GSonRequest<ContentDetailResponseEntity>(Request.Method.POST, fullUrl, ContentDetailResponseEntity.class, callback) {
      @Override
      protected Map<String, String> getParams() throws com.android.volley.AuthFailureError
      {
        RequestParamsWrapper<CircleSendRequestEntity> params = new RequestParamsWrapper<CircleSendRequestEntity>(context, requestEntity);
        // The parameter map is produced at send time from the Context, the entity and the
        // inherited getMethodName of the URL, then logged at debug level.
        Map<String, String> map = params.getRequestParams(CircleSendModel.this.getMethodName(fullUrl));
        Log.d("Request Params", map.toString());
        return map;
      }
    };
  }
}
