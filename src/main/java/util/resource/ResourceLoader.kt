package util.resource

import java.io.InputStream

/**
 * Utility singleton for loading bundled classpath resources.
 */
internal object ResourceLoader {

    /**
     * Load a classpath resource as an InputStream.
     *
     * @param path The resource path passed to the class loader.
     * @return InputStream for the resource, or null if not found.
     */
    @JvmStatic
    fun openResourceStream(path: String): InputStream? {
        val classLoader = ResourceLoader::class.java.classLoader
        // A null class loader means the bootstrap loader, so the system class loader is used
        // instead.
        if (classLoader == null) return ClassLoader.getSystemResourceAsStream(path)

        // getResource (not getResourceAsStream) → returns URL → we can disable caching.
        val url = classLoader.getResource(path) ?: return null

        val conn = url.openConnection()
        // Each call opens the resource fresh rather than reusing a cached connection.
        conn.useCaches = false
        return conn.inputStream
    }
}
