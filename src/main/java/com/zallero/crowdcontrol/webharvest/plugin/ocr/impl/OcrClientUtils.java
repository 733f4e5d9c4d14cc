package com.zallero.crowdcontrol.webharvest.plugin.ocr.impl;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.dorsadex.utils.test.ContractUtils;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;

public class OcrClientUtils
{

    private OcrClientUtils()
    {
    }

    /**
     * Form-style encoding, so a space becomes '+'. Every JVM supports UTF-8, so the checked
     * exception cannot really occur and is rethrown unchecked.
     */
    static String encode( String queryParam )
    {
        try
        {
            return URLEncoder.encode(queryParam, StandardCharsets.UTF_8.toString());
        }
        catch ( UnsupportedEncodingException e )
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A plain ByteArrayResource has no filename, and Spring's multipart writing sends a part as a
     * file only when getFilename returns one.
     */
    static ByteArrayResource makeByteArrayResource( final byte[] content, String fileName )
    {
        return new ByteArrayResource(content) {
            @Override
            public String getFilename()
            {
                return fileName;
            }

            // Resources with equal bytes but different names are unequal. The cast holds because
            // super.equals is true only for another ByteArrayResource.
            @Override public boolean equals( Object obj )
            {
                return super.equals(obj) && Objects.equals(getFilename(), ((ByteArrayResource) obj).getFilename());
            }

            // Includes the filename to stay consistent with equals.
            @Override public int hashCode()
            {
                return Objects.hash(super.hashCode(), getFilename());
            }
        };
    }

    static ByteArrayResource makeByteArrayResource( String content, String fileName )
    {
        return makeByteArrayResource(getBytes(content), fileName);
    }

    /**
     * The charset is fixed to UTF-8 rather than the platform default.
     */
    public static byte[] getBytes( String content )
    {
        return content.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Copies the entries of the given map into a new {@link LinkedMultiValueMap}.
     *
     * @param map entries to copy
     * @return multi-value map holding the entries of {@code map}
     */
    public static LinkedMultiValueMap<String, String> toMultiValueMap( Map<String, String> map )
    {
        LinkedMultiValueMap<String, String> multiValueMap = new LinkedMultiValueMap<>();

        putAll(multiValueMap, map);

        return multiValueMap;
    }

    /**
     * Extract images from {@code source} and add them to {@code destination}. Each entry in {@code source} converted
     * to ByteArrayResource with fileName formed as {@code mapKey + ".bin"}
     *
     * @param source      where images extracted
     * @param destination where to put converted entries
     */
    public static void putAll( Map<String, byte[]> source, LinkedMultiValueMap<String, Object> destination )
    {
        for ( Map.Entry<String, byte[]> entry : source.entrySet() )
        {
            destination.add(entry.getKey(), makeByteArrayResource(entry.getValue(), entry.getKey() + ".bin"));
        }
    }

    /**
     * Put string-like entries from {@code source} to {@code destination}
     */
    public static <K, V> void putAll( LinkedMultiValueMap<K, V> destination, Map<K, ? extends V> source )
    {
        for ( Map.Entry<K, ? extends V> entry : source.entrySet() )
        {
            destination.add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Put entries from {@code source} to {@code destination} converted by {@code mapper}
     */
    public static <K, V, X extends V> void putMapped( LinkedMultiValueMap<K, V> destination,
                                                      Map<K, X> source,
                                                      BiFunction<K, X, V> mapper )
    {
        for ( Map.Entry<K, X> entry : source.entrySet() )
        {
            destination.add(entry.getKey(), mapper.apply(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * convert {@code collection} to {@link ImmutableList} using {@code mapper}
     */
    public static <I, O> ImmutableList<O> mapToImmutableList( Collection<I> collection, Function<I, O> mapper )
    {
        // copyOf forces the lazy transform at once, so the mapper runs once per element here. A
        // null mapped value makes ImmutableList throw.
        return ImmutableList.copyOf(Iterables.transform(collection, mapper));
    }

    /**
     * Converts the given object to XML.
     */
    public static String toXml( Object object )
    {
        ContractUtils.assertArgument(object != null, "object reference to convert to XML should not be null");

        try
        {
            Marshaller marshaller = makeMarshaller(object);
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            StringWriter writer = new StringWriter();
            marshaller.marshal(object, writer);
            return writer.toString();
        }
        catch ( JAXBException e )
        {
            throw new RuntimeException("Failed converting to XML", e);
        }
    }

    /**
     * Converts the given object to an XML fragment wrapped in an element named {@code qname}.
     */
    public static <T> String toXmlFragment( T object, String qname )
    {
        try
        {
            Marshaller marshaller = makeMarshaller(object);
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            StringWriter writer = new StringWriter();
            // Wrapping the object in a JAXBElement supplies the element name, so the class needs
            // no root-element annotation. JAXB_FRAGMENT leaves out the XML declaration.
            JAXBElement<T> jaxb = new JAXBElement<>(QName.valueOf(qname), ( Class<T> ) object.getClass(), object);
            marshaller.marshal(jaxb, writer);
            return writer.toString();
        }
        catch ( JAXBException e )
        {
            throw new RuntimeException("Failed converting to XML", e);
        }
    }

    private static Marshaller makeMarshaller( Object object ) throws JAXBException
    {
        // A new context is built for each call from the object's runtime class. The UTF-8 encoding
        // matches the bytes a caller would get from getBytes.
        Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, StandardCharsets.UTF_8.toString());
        return marshaller;
    }
}
