/*
 * Extracts plain text from content with Apache Tika. Without a parser class, the Tika facade
 * detects the content type and returns a string truncated at MAXIMUM_CONTENT_SIZE characters. With
 * a parser class, the parser is created by reflection and writes into a BodyContentHandler with
 * the same limit. That handler may be wrapped in a Boilerpipe handler that keeps only the main
 * content. The byte-array entry point wraps the content in a stream and closes it once parsing is
 * done.
 */
package com.dorsadex.utils.text;

import de.l3s.boilerpipe.BoilerpipeExtractor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.io.IOUtils;
import org.apache.tika.Tika;
import org.apache.tika.exception.TikaException;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.parser.html.BoilerpipeContentHandler;
import org.apache.tika.sax.BodyContentHandler;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Extracts text from content using Apache Tika, optionally with a Boilerpipe extractor.
 */
public final class TikaUtils {
    /**
     * Used as a character count, not a byte count: parseToString truncates at it, and
     * BodyContentHandler stops with an exception once it is exceeded.
     */
    private static final int MAXIMUM_CONTENT_SIZE = 100 * 1024 * 1024; // 100 MB

    private TikaUtils() {
    }

    public static String extractText(InputStream responseStream) throws IOException, TikaException {
        Tika tika = new Tika();
        tika.setMaxStringLength(MAXIMUM_CONTENT_SIZE);
        return tika.parseToString(responseStream);
    }

    public static String extractText(byte[] content, final Class<? extends Parser> parserClass,
                                     final Class<? extends ContentHandler> contentHandlerClass,
                                     final Class<? extends BoilerpipeExtractor> extractorBaseClass)
            throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException, IOException, TikaException, SAXException {
        InputStream inputStream = null;

        try {
            final String text;

            // A null parserClass takes the auto-detect branch, and the handler and extractor
            // classes are then ignored.
            if (parserClass != null) {
                inputStream = new ByteArrayInputStream(content);

                ContentHandler contentHandler = new BodyContentHandler(MAXIMUM_CONTENT_SIZE);

                // contentHandlerClass must be non-null whenever an extractor class is given, since
                // it is checked right after.
                if (extractorBaseClass != null) {
                    // Both newInstance calls need a public no-argument constructor on the given
                    // class.
                    BoilerpipeExtractor extractorBase = extractorBaseClass.newInstance();

                    // True for BoilerpipeContentHandler itself or any of its supertypes. The
                    // chosen class must then declare a public (ContentHandler,
                    // BoilerpipeExtractor) constructor, or getConstructor throws
                    // NoSuchMethodException.
                    if (contentHandlerClass.isAssignableFrom(BoilerpipeContentHandler.class)) {
                        Constructor<? extends ContentHandler> constructor = contentHandlerClass.getConstructor(ContentHandler.class, BoilerpipeExtractor.class);
                        // The body handler becomes the delegate, so its write limit still applies
                        // under the Boilerpipe filter.
                        contentHandler = constructor.newInstance(contentHandler, extractorBase);
                    }
                }

                Parser parser = parserClass.newInstance();

                text = extractText(inputStream, parser, contentHandler);
            } else {
                text = TikaUtils.extractText(content);
            }

            return text;
        } finally {
            // closeQuietly accepts null, which covers the auto-detect branch where inputStream is
            // never assigned.
            IOUtils.closeQuietly(inputStream);
        }
    }

    private static String extractText(final InputStream responseStream,
                                      final Parser parser,
                                      final ContentHandler contentHandler) throws TikaException, SAXException, IOException {

        parser.parse(responseStream,
                contentHandler,
                new Metadata(),
                new ParseContext());

        // The Boilerpipe handler's filtered text is read from its TextDocument. Any other handler,
        // such as the plain BodyContentHandler, returns its collected text from toString.
        if (contentHandler instanceof BoilerpipeContentHandler) {
            return ((BoilerpipeContentHandler) contentHandler).getTextDocument().getContent();
        }

        return contentHandler.toString();
    }

    private static String extractText(byte[] content) throws IOException, TikaException {
        InputStream inputStream = new ByteArrayInputStream(content);
        return extractText(inputStream);
    }
}
