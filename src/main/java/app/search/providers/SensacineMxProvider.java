/*
 * A concrete KnowledgeSearchProvider that adds no members and inherits all behaviour.
 */
package app.search.providers;

public final class SensacineMxProvider extends KnowledgeSearchProvider {
    /* empty */
}
