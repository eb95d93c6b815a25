// Patch for WebView before API 19: nothing to patch here.
(function() {
})();
