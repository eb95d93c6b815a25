// Injected into pages of unknown hosts: nothing to do.
(function() {
})();
