/*
 * Key and value types with no state, used by value providers.
 */
package values

class ProviderKey

class ProvidedValue
