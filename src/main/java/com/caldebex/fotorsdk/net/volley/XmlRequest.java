/*
 * Volley request that hands the caller an XmlPullParser already pointed at the response body, and
 * leaves all reading of the XML to the listener. Headers and form params given at construction go
 * to Volley as they are. When they are null, the Request defaults are used instead.
 */
package com.caldebex.fotorsdk.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlRequest extends Request<XmlPullParser> {

  private final Response.Listener<XmlPullParser> listener;
  private Map<String, String> headers;
  private Map<String, String> params;


  public XmlRequest(int method, String url, Map<String, String> headers,
                    Map<String, String> params, Response.Listener<XmlPullParser> listener,
                    Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
    this.headers = headers;
    this.params = params;
  }

  public XmlRequest(String url, Map<String, String> headers, Map<String, String> params,
                    Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
    // Defaults the HTTP method to GET.
    this(Method.GET, url, headers, null, listener, errorListener);
  }


  @Override
  protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
    try {
      // Without a charset in Content-Type, HttpHeaderParser's default charset turns the bytes into
      // text.
      String xmlString = new String(response.data,
          HttpHeaderParser.parseCharset(response.headers));
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser xmlPullParser = factory.newPullParser();
      // setInput only attaches the reader, so malformed XML shows up later, when the listener
      // advances the parser, not here.
      xmlPullParser.setInput(new StringReader(xmlString));
      return Response.success(xmlPullParser, HttpHeaderParser.parseCacheHeaders(response));

    } catch (UnsupportedEncodingException e) {
      // Charset failures and parser-creation failures both become a ParseError for the error
      // listener.
      return Response.error(new ParseError(e));
    } catch (XmlPullParserException e) {
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected void deliverResponse(XmlPullParser response) {
    if (listener != null) {
      listener.onResponse(response);
    }
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // A null map means Volley's own default headers are sent.
    return headers==null? super.getHeaders(): headers;
  }

  @Override
  protected Map<String, String> getParams() throws AuthFailureError {
    return params==null? super.getParams(): params;
  }


}
