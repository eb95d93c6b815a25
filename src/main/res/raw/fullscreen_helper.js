// Fullscreen helper: no page changes needed.
(function() {
})();
