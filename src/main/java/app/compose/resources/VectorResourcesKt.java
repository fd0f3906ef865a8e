/*
 * Loads Android vector drawable XML into Compose ImageVectors. vectorResource reads the Context,
 * Resources, theme and configuration from the composition and remembers the result. It rebuilds
 * through loadVector only when one of those inputs or the id changes. loadVector places an XML
 * parser at the first start tag, and parseVector walks the nodes into an ImageVector.Builder.
 */
package app.compose.resources;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.compat.AndroidVectorParser;
import androidx.compose.ui.graphics.vector.compat.XmlVectorParser_androidKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class VectorResourcesKt {
    /**
     * Walks the parser node by node until its end, feeding each node to the builder.
     * parseCurrentVectorNode returns the nesting depth, which is passed back in on the next step
     * so group nesting carries across iterations. The builder is created from the attributes at
     * the parser's current position, which is why loadVector seeks to the start tag first.
     */
    public static final ImageVectorCache.ImageVectorEntry parseVector(Resources.Theme theme, Resources resources, XmlResourceParser parser, int resId) {
        try {
            int currentDepth = 0;
            final AttributeSet attributeSet = Xml.asAttributeSet(parser);
            AndroidVectorParser resourceParser = new AndroidVectorParser(parser, 0);

            ImageVector.Builder builder = XmlVectorParser_androidKt.createVectorImageBuilder(
                    resourceParser, resources, theme, attributeSet
            );

            while (!XmlVectorParser_androidKt.isAtEnd(parser)) {
                currentDepth = XmlVectorParser_androidKt.parseCurrentVectorNode(
                        resourceParser, resources, attributeSet, theme, builder, currentDepth
                );
                // Advancing after each node is what lets isAtEnd eventually become true; without
                // it the loop would handle the same node forever.
                parser.next();
            }

            return new ImageVectorCache.ImageVectorEntry(builder.build(), resId);
        } catch (Throwable thrown) {
            // Any failure, including the parser's checked exceptions, leaves as the original
            // throwable rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final ImageVector vectorResource(ImageVector.Companion cache, int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(44534090, changed, -1, "androidx.compose.ui.res.vectorResource (VectorResources.android.kt:47)");
        }

        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Resources resources = ResourcesKt.resources(composer, 0);
        Resources.Theme theme = context.getTheme();
        Configuration configuration = resources.getConfiguration();
        // With & binding before ^, the mask works out by case. A value of 0 gives 48, which is
        // above 32, so composer.changed(id) decides. 0x20 gives 16, but (changed & 0x30) == 32
        // holds, so the id counts as changed. 0x10 and 0x30 give 32 and 0, which fail both tests,
        // so the id counts as unchanged without asking the composer.
        boolean idChanged = (changed & 0x70 ^ 0x30) > 32 && composer.changed(id) || (changed & 0x30) == 32;
        // The non-short-circuit | runs every composer.changed call on each pass, so resources,
        // theme and configuration are each compared and recorded every time.
        boolean invalid = composer.changed(resources) | idChanged | composer.changed(theme) | composer.changed(configuration);
        Object object = composer.rememberedValue();
        // The remembered slot holds the last built vector. It is rebuilt when any input changed,
        // or on first composition while the slot is still Empty.
        if (invalid || object == Composer.Companion.getEmpty()) {
            object = loadVector(cache, theme, resources, id);
            composer.updateRememberedValue(object);
        }

        ImageVector vector = (ImageVector) object;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return vector;
    }

    /**
     * Reads the resource's TypedValue only for its changingConfigurations mask, which is handed to
     * parseVector and on into the ImageVectorEntry. The XML is then opened and parsed, and only
     * the ImageVector is returned, so the mask goes no further than the entry.
     */
    public static final ImageVector loadVector(final ImageVector.Companion imageVectorCache, final Resources.Theme theme, final Resources resources, final int i) {
        final TypedValue typedValue = new TypedValue();
        resources.getValue(i, typedValue, true);
        final XmlResourceParser xml = resources.getXml(i);
        // Moves the parser past anything before the first start tag, so parsing begins at the root
        // element.
        XmlVectorParser_androidKt.seekToStartTag(xml);
        return parseVector(theme, resources, xml, typedValue.changingConfigurations).getImageVector();
    }

    // Rethrows the parser's checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
