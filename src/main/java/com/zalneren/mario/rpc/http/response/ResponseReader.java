/*
 * Reads a response's body as text (UTF-8 unless the response names its charset). A status other
 * than 2xx, or a body that cannot be read, throws HttpException; either way the entity is consumed
 * so that the pooled connection is released.
 */
package com.zalneren.mario.rpc.http.response;

import com.zalneren.mario.rpc.http.exception.HttpException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class ResponseReader {

    public String read(HttpResponse response) throws HttpException {
        HttpEntity entity = response.getEntity();
        StatusLine status = response.getStatusLine();
        try {
            if (status.getStatusCode() < 200 || status.getStatusCode() >= 300) {
                throw new HttpException(status.getStatusCode(), status.getReasonPhrase());
            }
            return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            EntityUtils.consumeQuietly(entity);
        }
    }
}
