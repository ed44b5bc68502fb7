/*
 * Gives the class Account one attribute and eight operations, each with its scope and
 * postcondition held in constraints named after the operation. The test then checks the schema
 * each scope produces, that user operations come after the generated ones, and that an operation
 * with no scope is left out.
 */
package fr.renritia.vasco.roz;

import static fr.renritia.vasco.roz.TestModel.assertContains;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Type;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OperationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestModel m;
	private org.eclipse.uml2.uml.Class account;

	/**
	 * Every parameter gets the type of balance, and a null returnType creates an operation with no
	 * result. Scope and postcondition are constraints named "<name>_RoZScope" and
	 * "<name>_RoZPostcondition" with no stereotype, so no profile is needed here.
	 */
	private Operation operation(String name, Type returnType, String scope, String post, String... params) {
		BasicEList<String> names = new BasicEList<String>(Arrays.asList(params));
		BasicEList<Type> types = new BasicEList<Type>();
		for (int i = 0; i < params.length; i++)
			types.add(account.getAttribute("balance", null).getType());
		Operation op = returnType == null ? account.createOwnedOperation(name, names, types)
				: account.createOwnedOperation(name, names, types, returnType);
		if (scope != null) m.rule(op, name + "_RoZScope", null, scope);
		if (post != null) m.rule(op, name + "_RoZPostcondition", null, post);
		return op;
	}

	@Test
	public void translatesUserOperationsByTheirScope() throws Exception {
		m = new TestModel(tmp.getRoot(), "Bank");
		org.eclipse.uml2.uml.Package p = m.model.createNestedPackage("Accounts");
		PrimitiveType amount = p.createOwnedPrimitiveType("Amount");
		account = p.createOwnedClass("Account", false);
		account.createOwnedAttribute("balance", amount);
		// "Intension Operation" yields Account_deposit_INT over \Delta ACCOUNT with input sum?. It
		// is then combined into _EXT and full forms that hide balance and balance'.
		operation("deposit", null, "Intension Operation", "balance' = balance + sum?", "sum");
		operation("peek", amount, "intension Read operation", "result! = balance");
		operation("close", null, "Extension Operation", "Account' = Account \\setminus \\{ this? \\}");
		// An "Extension Xi" scope yields a schema over \Xi AccountExt, with the result declared as
		// result! : Amount.
		operation("count", amount, "Extension Xi Operation", "result! = \\# Account").setIsStatic(true);
		operation("open", null, "Constructor Operation", "Account' = Account \\cup \\{ a? \\}", "initial");
		operation("isRich", null, "Definition", "[ ACCOUNT | balance > 100 ]");
		operation("audit", null, "\\Xi Bank", "true");
		// No scope and no postcondition: the operation is expected to be missing from the output.
		operation("helper", null, null, null);

		String zed = m.run();

		assertContains(zed,
				"\\begin{schema}{Account\\_deposit\\_INT}\n\\Delta ACCOUNT\\\\\nsum? : Amount\\\\\n\\where\nbalance' = balance + sum?\\\\\n",
				"Account\\_deposit\\_EXT \\defs (ChangeAccount \\land Account\\_deposit\\_INT )\\hide (balance,balance')",
				"Account\\_deposit \\defs (ChangeAccount \\land Account\\_deposit\\_INT \\land SubstituteAccountInRels )\\hide (balance,balance')",
				"\\begin{schema}{Account\\_peek\\_INT}\n\\Xi ACCOUNT\\\\\nresult! : Amount\\\\\n",
				"\\begin{schema}{Account\\_close}\n\\Delta AccountExt\\\\\nthis? : ACCOUNT\\\\\n\\where\nAccount' = Account \\setminus \\{ this? \\}\\\\\n",
				"\\begin{schema}{Account\\_count}\n\\Xi AccountExt\\\\\nresult! : Amount\\\\\n",
				"\\begin{schema}{Account\\_open}\n\\Delta AccountExt\\\\\ninitial? : Amount\\\\\n",
				"Account\\_isRich \\defs [ ACCOUNT | balance > 100 ]",
				"\\begin{schema}{Account\\_audit}\n\\Xi Bank\\\\\nthis? : ACCOUNT\\\\\n\\where\ntrue\\\\\n");
		// User operations follow the generated ones.
		assertContains(zed.substring(zed.indexOf("Account\\_getBalance \\defs")), "{Account\\_deposit\\_INT}");
		assertFalse(zed.contains("Account\\_helper"));
	}
}
