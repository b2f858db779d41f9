/*
 * Rewrites each request so that, unless its Content-Type equals application/octet-stream (ignoring
 * case), it carries a text/xml UTF-8 Content-Type and Accept: text/xml, replacing any existing
 * values.
 */
package app.security

import okhttp3.Interceptor
import okhttp3.Response

//******************************************************************************
// Sets the proper headers for a SOAP call
//******************************************************************************
class SoapHeadersInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain) : Response
    {
        return chain.let { c ->
            c.request().let { request ->
                val builder = request.newBuilder()

                // A missing Content-Type does not equal octet-stream, so such requests get the XML
                // headers too.
                if (!("application/octet-stream".equals(request.header("Content-Type"), ignoreCase = true)))
                {
                    builder.header("Content-Type", "text/xml; charset=\"utf-8\"")
                    builder.header("Accept", "text/xml")
                }

                c.proceed(builder.build())
            }
        }
    }
}
