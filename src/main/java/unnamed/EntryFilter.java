package unnamed;

/**
 * Turns a history record into the record a FilteredEntries shows in its place.
 */
interface EntryFilter {
    ResourceRecord filter(ResourceRecord record);
}
