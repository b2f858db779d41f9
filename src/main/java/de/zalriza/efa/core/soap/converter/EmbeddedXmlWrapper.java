/*
 * Simple XML converter that serializes a value with its own Persister and stores the resulting XML
 * as the text of the target node. This embeds a whole document in one element. It only writes:
 * reading throws UnsupportedOperationException.
 */
package de.zalriza.efa.core.soap.converter;

import java.io.UnsupportedEncodingException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

import okio.Buffer;

public class EmbeddedXmlWrapper<T> implements Converter<T> {

    private Serializer serializer = new Persister();

    public EmbeddedXmlWrapper() {
    }

    @Override
    public T read(InputNode node) {

        throw new UnsupportedOperationException();
    }

    @Override
    public void write(OutputNode node, T instance) throws Exception {
        // The in-memory buffer collects the serialized bytes. readUtf8 then drains all of them as
        // one string.
        Buffer buffer = new Buffer();
        serializer.write(instance, buffer.outputStream());
        node.setValue(buffer.readUtf8());
    }
}
