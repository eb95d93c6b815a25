// Password saver. The Java side replaces PARAM_JAVA_TO_JS_TOKEN, PARAM_JS_TO_JAVA_TOKEN,
// "PARAM_CREDENTIALS" (with the stored credentials as a JSON string), PARAM_USER_INTERACTION_CB and
// PARAM_PAGE_LOAD_STARTED_CB before it runs the script.
(function() {
  var callbackToken = 'PARAM_JAVA_TO_JS_TOKEN';
  var sessionId = 'PARAM_JS_TO_JAVA_TOKEN';
  var credentials = JSON.parse("PARAM_CREDENTIALS" || '[]');
  function findPasswordField(form) {
    for (var i = 0; i < form.elements.length; i++) {
      if (form.elements[i].type === 'password') return form.elements[i];
    }
    return null;
  }
  function findLoginField(form, password) {
    var login = null;
    for (var i = 0; i < form.elements.length && form.elements[i] !== password; i++) {
      var type = form.elements[i].type;
      if (type === 'text' || type === 'email') login = form.elements[i];
    }
    return login;
  }
  var forms = document.forms;
  for (var i = 0; i < forms.length; i++) {
    var form = forms[i];
    var password = findPasswordField(form);
    if (!password) continue;
    var login = findLoginField(form, password);
    if (credentials.length > 0) {
      if (login) login.value = credentials[0].login || '';
      password.value = credentials[0].password || '';
    }
    form.addEventListener('submit', function(e) {
      var f = e.target;
      var p = findPasswordField(f);
      var l = findLoginField(f, p);
      PasswordAPI.saveCredential(sessionId, l ? l.value : '', p ? p.value : '', f.action || '');
    });
  }
  window.PARAM_USER_INTERACTION_CB = function() {};
  window.PARAM_PAGE_LOAD_STARTED_CB = function() {};
})();
