// File upload hook (FileUploadHook), injected when a page has loaded: a click on a file input is
// reported to FileUploadHookAPI.onFileInputClicked, which tells the user how uploads work here.
(function() {
  if (window.__fileUploadHooked) return;
  window.__fileUploadHooked = true;
  document.addEventListener('click', function(e) {
    var target = e.target;
    if (target && target.tagName === 'INPUT' && target.type === 'file') {
      FileUploadHookAPI.onFileInputClicked();
    }
  }, true);
})();
