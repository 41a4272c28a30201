/*
 * A provider that turns an optional key into an optional provided value.
 */
package provider

import values.ProvidedValue
import values.ProviderKey

interface ValueProvider {
    fun unwrap(request: ProviderKey?): ProvidedValue?
}
