// Password saver. Before it runs the script, the Java side fills in the two tokens, the stored
// logins (a JSON string, or null) and the names of the two callbacks it calls: one on the user's
// first touch, one when the next page starts loading. Stored logins are filled in on the
// user's first touch of the page. A login is handed to PasswordAPI.saveCredential when its form is
// submitted, or when the next page starts loading while a typed login is still unsaved.
(function() {
  var callbackToken = 'PARAM_JAVA_TO_JS_TOKEN';
  var sessionId = 'PARAM_JS_TO_JAVA_TOKEN';
  var credentials = JSON.parse("PARAM_CREDENTIALS" || 'null') || [];
  var pending = null;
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
  function readForm(form) {
    var p = findPasswordField(form);
    var l = findLoginField(form, p);
    return {login: l ? l.value : '', password: p ? p.value : '', action: form.action || ''};
  }
  function save(entry) {
    if (entry && entry.password) {
      PasswordAPI.saveCredential(sessionId, entry.login, entry.password, entry.action);
    }
    pending = null;
  }
  function fill() {
    if (credentials.length === 0) return;
    var forms = document.forms;
    for (var i = 0; i < forms.length; i++) {
      var password = findPasswordField(forms[i]);
      if (!password || password.value) continue;
      var login = findLoginField(forms[i], password);
      if (login && !login.value) login.value = credentials[0].login || '';
      password.value = credentials[0].password || '';
    }
  }
  var forms = document.forms;
  for (var i = 0; i < forms.length; i++) {
    if (!findPasswordField(forms[i])) continue;
    forms[i].addEventListener('input', function(e) {
      pending = readForm(e.currentTarget);
    });
    forms[i].addEventListener('submit', function(e) {
      save(readForm(e.currentTarget));
    });
  }
  window['PARAM_USER_INTERACTION_CB'] = function(token) {
    if (token === callbackToken) fill();
  };
  window['PARAM_PAGE_LOAD_STARTED_CB'] = function(token) {
    if (token === callbackToken) save(pending);
  };
})();
